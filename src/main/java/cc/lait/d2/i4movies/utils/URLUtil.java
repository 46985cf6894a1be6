/*
 * Builds backend request URLs by concatenating the fixed base YQAPI with a path and query
 * parameters. Values are appended exactly as given, with no encoding. Several builders leave out
 * an optional parameter when its argument is 0, while getHot leaves out tid only when it is -1.
 * Instances hold no state beyond the shared constants, so the single static instance can serve
 * every caller.
 */
package cc.lait.d2.i4movies.utils;

public class URLUtil {
    private final static String YQAPI = "http://api.movies-backend.example:8086/v1/";
    /**
     * Fixed cid appended to category, group, square, event, tag-list and hot-list requests.
     */
    private final static int cid = 23;
    private static URLUtil urlUtil = new URLUtil();

    public static URLUtil getInstance() {
        return urlUtil;
    }

    /**
     * Ends with "?" so that a query string can follow.
     */
    public String sign() {
        return YQAPI + "users/register.json?";
    }

    public String loginData(String username, String password, String source) {
        return YQAPI + "users/login.json?" + "user=" + username + "&pwd=" + password + "&source=" + source;
    }

    /**
     * Defaults the source to "useastore".
     */
    public String loginData(String username, String password) {
        return this.loginData(username, password, "useastore");
    }

    /**
     * Login by sns_id instead of user and password, against the same login path.
     */
    public String loginDataExtra(String source, String sns_id) {

        return YQAPI + "users/login.json?" + "sns_id=" + sns_id + "&source=" + source;
    }

    public String getSquare() {
        return YQAPI + "vkuaikan/square.json";
    }

    public String userGroup(String mid) {
        return YQAPI + "users/groups.json?mid=" + mid + "&cid=" + cid;
    }

    /**
     * For example, tid=5, after_id=0 and count=10 give
     * ".../notes/get_group_notes.json?tid=5&count=10", because after_id is added only when it is
     * non-zero.
     */
    public String getGroupNotes(int tid, int after_id, int count) {
        String s = YQAPI + "notes/get_group_notes.json?tid=" + tid;

        if (after_id != 0) {
            s = s + "&after_id=" + after_id;
        }
        s = s + "&count=" + count;
        return s;
    }

    public String getListCategoryNotes(String mid) {
        return YQAPI + "notes/list/category.json?cid=" + cid + "&mid=" + mid;
    }

    /**
     * For example, count=20 and aid=7 give "...category.json?cid=23&count=20&after_id=7", while
     * aid=0 drops after_id.
     */
    public String getListCategoryNotes(int count, int aid) {
        String s = YQAPI + "notes/list/category.json?cid=" + cid + "&count=" + count;
        if (aid != 0) {
            s = s + "&after_id=" + aid;
        }
        return s;
    }

    public String getHot(String mid, int tid, int offset, int count) {
        // time is the current Unix time in whole seconds, so the URL differs on every call. tid is
        // omitted only for -1, so 0 is sent.
        String rst = YQAPI + "rank/24hours.json?mid=" + mid + "&cid=" + cid + "&offset=" + offset + "&count=" + count + "&time=" + (System.currentTimeMillis() / 1000);
        if (tid != -1) {
            rst = rst + "&tid=" + tid;
        }
        return rst;
    }

    public String getUserInfo(String mid, String ofname) {
        return YQAPI + "users/show.json?mid=" + mid + "&requester=" + ofname;
    }

    public String getUserInfo2(String ofid, String ofname) {
        return YQAPI + "users/show2.json?mid=" + ofid + "&requester=" + ofname;
    }

    /**
     * Offset and count are fixed at 0 and 20. The coordinates are printed by Java's
     * double-to-string conversion, for example 31.2 becomes "31.2".
     */
    public String getUserNearby(String mid, String ofid, double latitude, double longitude) {
        return YQAPI + "users/nearby.json?mid=" + mid + "&ofid=" +
                ofid + "&latitude=" + latitude + "&longitude=" + longitude
                + "&offset=" + 0 + "&count=" + 20;
    }

    public String getGroupDetail(String userof, String groupof) {

        return YQAPI + "group/show.json?ofusername=" + userof + "&ofgroupname=" + groupof;
    }

    public String addInGroup(String key, String mid, String ofid, String nickname) {
        // owner is always sent as "admin"; outOfGroup sends the same parameters to the remove
        // path.
        return YQAPI + "group/add_member.json?key=" + key + "&mid=" + mid + "&ofid=" + ofid + "&nickname=" + nickname + "&owner=admin";
    }

    public String outOfGroup(String key, String mid, String ofid, String nickname) {
        return YQAPI + "group/remove_member.json?key=" + key + "&mid=" + mid + "&ofid=" + ofid + "&nickname=" + nickname + "&owner=admin";
    }

    public String getFeed(String mid, String ofid, int type, int offset, int count) {

        return YQAPI + "users/feeds.json?mid=" + mid + "&ofid=" + ofid + "&type=" + type + "&offset=" + offset + "&count=" + count;
    }

    public String getNoteDetail(int nid) {
        return YQAPI + "notes/show.json?nid=" + nid;
    }

    /**
     * Points to an HTML page rather than a JSON endpoint.
     */
    public String getHtmlDetail(int nid) {
        return YQAPI + "notes/get_details.html?nid=" + nid;
    }

    public String getSquare(int offset, int count) {
        return YQAPI + "square/list.json?cid=" + cid + "&offset=" + offset + "&count=" + count;
    }

    /**
     * The local path and file name travel as query values, unencoded.
     */
    public String postData(String key, int type, String path, String filename) {
        return YQAPI + "file/post.json?key=" + key + "&type=" + type + "&local_file_url=" + path + "&local_file_name=" + filename;
    }

    public String addNote() {
        return YQAPI + "notes/add_notes.json?";
    }

    public String parise(String mid, String nid) {
        return YQAPI + "notes/add_praise.json?mid=" + mid + "&nid=" + nid;
    }

    public String favorite(int type, String mid, int nid) {
        return YQAPI + "favorite/add.json?type=" + type + "&mid=" + mid + "&id=" + nid;
    }

    public String getMyNotes(String mid) {

        return YQAPI + "notes/get_my_notes.json?mid=" + mid;
    }


    public String getEvent(String mid) {

        return YQAPI + "notes/event/list.json?mid=" + mid + "&cid=" + cid;//活动

    }

    public String getMyEvent(String mid) {

        return YQAPI + "notes/event/my.json?mid=" + mid;
    }

    public String getReviewList(String nid) {
        return YQAPI + "notes/get_review.json?nid=" + nid;

    }

    public String addReview(String mid, String nid, String text) {
        // The review text is appended raw into the query string.
        return YQAPI + "notes/add_review.json?mid=" + mid + "&nid=" + nid + "&text=" + text;

    }

    public String addEvent() {

        return YQAPI + "notes/event/add.json?";
    }

    /**
     * A count of 0 omits the count parameter entirely; searchNote and searchUser follow the same
     * rule.
     */
    public String searchTag(String keyword, int count) {

        String s = YQAPI + "tag/search.json?keyword=" + keyword;

        if (count != 0) {
            s = s + "&count=" + count;
        }
        return s;

    }

    public String searchNote(String mid, String ofid, String key, int count) {

        String s = YQAPI + "search/note.json?mid=" + mid + "&ofid=" + ofid + "&keyword=" + key;
        if (count != 0) {
            s = s + "&count=" + count;
        }

        return s;
    }

    public String searchUser(String mid, String ofid, String key, int count) {

        String s = YQAPI + "search/account.json?mid=" + mid + "&ofid=" + ofid + "&keyword=" + key;

        if (count != 0) {
            s = s + "&count=" + count;
        }
        return s;
    }

    public String getBQList(int offset, int count) {

        return YQAPI + "biaoqian/list.json?cid=" + cid + "&offset=" + offset + "&count=" + count;
    }

    public String searchBQ(int bqid, String mid, String ofid, int offset, int count) {
        // Here cid comes last, after offset and count.
        return YQAPI + "biaoqian/search.json?bqid=" + bqid + "&mid=" + mid + "&ofid=" + ofid + "&offset=" + offset + "&count=" + count + "&cid=" + cid;

    }

    /**
     * Called by ADService before it downloads the advertisement image.
     */
    public String getAD() {
        return YQAPI + "ad/list.json";
    }
}
