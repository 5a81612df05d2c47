/*
 * Wraps the list of books the server returns for one group.
 */
package quavivex.android.yuedunovel.library.bean;

import java.util.List;

/**
 * 服务端一个分组里的书
 */
public class BookGroupMarkResponse {

    public List<SystemBookMarkResponseInfo> systemMarks;
}
