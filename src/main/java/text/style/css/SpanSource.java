package text.style.css;

import com.quavivex.lereader.core.text.style.BaseCustomSpan;

/**
 * Makes the spans that stand for images in the text.
 */
public interface SpanSource {
	/**
	 * Returns the span drawing the image at src, or null to leave the image out.
	 *
	 * @param width  width from the tag, 0 when absent
	 * @param height height from the tag, 0 when absent
	 */
	BaseCustomSpan createImageSpan(String src, int width, int height);

	/** Returns the span standing for the sound or video at src (an audio or video tag), or null to leave it out. */
	BaseCustomSpan createMediaSpan(String src, int width, int height);
}
