/*
 * Carries one volume of a book's chapter list as a serializable bean: the volume's identifiers,
 * its name and order number, and the chapters in it, each held as ChapterInfoUnicom. Every field
 * has a plain getter and setter with no checks, so anything never set stays null.
 */
package quavivex.android.yuedunovel.library.reader.unicom;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

public class VolumeInfoUnicom implements Serializable {
	/**
	 * A fixed serial version keeps earlier serialized instances readable as long as the field
	 * layout stays compatible.
	 */
	private static final long serialVersionUID = -7923792645982257213L;
	@Expose
	private ArrayList<ChapterInfoUnicom> charpterinfo;
	/**
	 * Integer wrappers rather than int let a number that was never set stay null instead of
	 * reading as zero.
	 */
	@Expose
	private Integer productindex;
	@Expose
	private Integer servicekey;
	@Expose
	private Integer volumeallindex;
	@Expose
	private Integer volumeindex;
	@Expose
	private String volumename;
	@Expose
	private Integer volumeseno;
	
	
	public ArrayList<ChapterInfoUnicom> getCharpterinfo() {
		return charpterinfo;
	}

	public void setCharpterinfo(ArrayList<ChapterInfoUnicom> charpterinfo) {
		this.charpterinfo = charpterinfo;
	}

	public Integer getProductindex() {
		return productindex;
	}

	public void setProductindex(Integer productindex) {
		this.productindex = productindex;
	}

	public Integer getServicekey() {
		return servicekey;
	}

	public void setServicekey(Integer servicekey) {
		this.servicekey = servicekey;
	}

	public Integer getVolumeallindex() {
		return volumeallindex;
	}

	public void setVolumeallindex(Integer volumeallindex) {
		this.volumeallindex = volumeallindex;
	}

	public Integer getVolumeindex() {
		return volumeindex;
	}

	public void setVolumeindex(Integer volumeindex) {
		this.volumeindex = volumeindex;
	}

	public String getVolumename() {
		return volumename;
	}

	public void setVolumename(String volumename) {
		this.volumename = volumename;
	}

	public Integer getVolumeseno() {
		return volumeseno;
	}

	public void setVolumeseno(Integer volumeseno) {
		this.volumeseno = volumeseno;
	}

	
}
