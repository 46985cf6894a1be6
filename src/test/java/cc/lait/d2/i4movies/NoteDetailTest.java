/*
 * Opens a note's detail screen through NoteDetailActivity.ActionStart and checks the note, its
 * reviews, praise, review posting, sharing and video playback against BackendServer. The note
 * loads first and then asks for its reviews, so the helpers wait for the review list's adapter
 * before a test acts; openLoaded combines opening and that wait. Actions that need an account are
 * tested both after AppTest.logIn and without it. What the server kept is read back with note(), a
 * direct GET outside the UI, and shares are read from what ShadowLog recorded under the tag
 * ShareSDK.
 */
package cc.lait.d2.i4movies;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import backend.BackendServer;
import cc.lait.d2.i4movies.activity.NoteDetailActivity;
import cc.lait.d2.i4movies.beans.Gson_note_detail_bean;
import cc.lait.d2.i4movies.utils.URLUtil;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import zennorex.VideoViewPlayingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/** A note's detail, praise, review, share and video. */
public class NoteDetailTest extends AppTest {
    /**
     * The share link expected for note 31; it carries nid=31.
     */
    private static final String LINK = "http://m.share-host.example/movie-detail.html?nid=31&from=message&isappinstalled=1";

    @Test
    public void detailShowsTheNoteThenItsReviews() {
        NoteDetailActivity a = open(32);
        assertEquals("详情", text(a, R.id.custom_title));
        ListView reviews = reviews(a);
        assertEquals(View.VISIBLE, a.findViewById(R.id.note_root).getVisibility());
        assertEquals("星际穿越：一部关于时间与爱的电影", text(a, R.id.item_movie_lv1_content));
        assertEquals("7", text(a, R.id.item_movie_lv1_praise));
        assertEquals("2", text(a, R.id.item_movie_lv1_review));
        ImageView cover = (ImageView) a.findViewById(R.id.item_movie_lv1_pic);
        assertEquals(View.VISIBLE, cover.getVisibility());
        // Waits until the cover's drawable is a bitmap held in ImageLoader's memory cache for
        // cover32.jpg, so the real cover is shown and not a placeholder.
        waitFor("the cover", () -> cover.getDrawable() instanceof BitmapDrawable
                && MemoryCacheUtils.findCachedBitmapsForImageUri("http://api.movies-backend.example:8086/img/cover32.jpg", ImageLoader.getInstance().getMemoryCache())
                .contains(((BitmapDrawable) cover.getDrawable()).getBitmap()));

        // Note 32 has 2 reviews, matching the count shown above.
        assertEquals(2, reviews.getAdapter().getCount());
        View first = reviews.getAdapter().getView(0, null, reviews);
        assertEquals("影迷小王", text(first, R.id.review_nickname));
        // Review times show month and day only, in the MM月dd日 pattern used below.
        assertEquals("04月08日", text(first, R.id.review_time));
        assertEquals("太好看了", text(first, R.id.review_text));
        assertTrue(ImageLoader.getInstance().getLoadingUriForView((ImageView) first.findViewById(R.id.review_avatar)).startsWith("http://api.movies-backend.example:8086/img/avatar1001.png"));
    }

    @Test
    public void unknownOrUnreadableNoteIsHiddenAndAFailedReviewLoadIsShown() throws IOException {
        // No note has id 999, so the screen hides the note's root view.
        NoteDetailActivity unknown = open(999);
        waitFor("the note to hide", () -> unknown.findViewById(R.id.note_root).getVisibility() == View.GONE);
        // A 200 answer that isn't JSON hides the note the same way.
        backendAnswers("<html>502 Bad Gateway</html>");
        NoteDetailActivity unreadable = open(32);
        waitFor("the note to hide", () -> unreadable.findViewById(R.id.note_root).getVisibility() == View.GONE);
        backendBack();
        // logIn runs after backendBack because it needs BackendServer's real login answer.
        logIn();

        PausedExecutorService tasks = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        NoteDetailActivity a = open(32);
        // runNext runs only the note's load; idle then applies its result, which queues the
        // reviews request.
        tasks.runNext();
        idle();
        // the note has arrived and asked for its reviews
        BackendServer.stop();
        tasks.runAll();
        // The reviews load fails, and the note's praise count already on screen stays.
        waitForHud("获取回复列表异常");
        assertEquals("7", text(a, R.id.item_movie_lv1_praise));

        // a review posted then is the list's one row
        BackendServer.start();
        click(a.findViewById(R.id.item_movie_lv1_review));
        ((EditText) a.findViewById(R.id.review_text)).setText("好片");
        click(a.findViewById(R.id.review_submit));
        tasks.runAll();
        waitForHud("回复成功！");
        assertEquals(1, ((ListView) a.findViewById(R.id.item_movie_lv1_reviewlv)).getAdapter().getCount());
        // The review count shown goes from 2 to 3.
        assertEquals("3", text(a, R.id.item_movie_lv1_review));
    }

    @Test
    public void praiseLoggedInRaisesTheCount() throws IOException {
        logIn();
        NoteDetailActivity a = openLoaded(32);
        // Logged in, the praise is accepted at once.
        click(a.findViewById(R.id.item_movie_lv1_praise));
        assertEquals("点赞成功", hudText());
        // 7 + 1 = 8, shown right after the click, while the server's count is polled below.
        assertEquals("8", text(a, R.id.item_movie_lv1_praise));
        waitFor("the praise to arrive", () -> note(32).getPraiseCount() == 8);
    }

    @Test
    public void notLoggedInBlocksPraiseReviewAndShare() {
        NoteDetailActivity a = openLoaded(32);
        for (int id : new int[]{R.id.item_movie_lv1_praise, R.id.item_movie_lv1_review, R.id.item_movie_lv1_share}) {
            // Each click must open a new HUD dialog, so a match on the message left by the
            // previous click can't pass.
            Dialog before = hudDialog();
            click(a.findViewById(id));
            assertNotSame(before, hudDialog());
            assertEquals("请先登录", hudText());
        }
        assertEquals("7", text(a, R.id.item_movie_lv1_praise));
        // The review input row stays hidden and no share choice opens.
        assertEquals(View.GONE, a.findViewById(R.id.review_ll).getVisibility());
        assertNull(shareGrid());
        // After 500 ms on the looper clock the server's count is still the data's 7.
        idleFor(500);
        assertEquals(7, note(32).getPraiseCount());
    }

    @Test
    public void reviewLoggedInIsSentAndShown() throws IOException {
        logIn();
        NoteDetailActivity a = openLoaded(32);
        click(a.findViewById(R.id.item_movie_lv1_review));
        View row = a.findViewById(R.id.review_ll);
        assertEquals(View.VISIBLE, row.getVisibility());
        EditText box = (EditText) row.findViewById(R.id.review_text);
        click(a.findViewById(R.id.review_submit));
        // An empty review is refused before anything is sent.
        assertEquals("回复内容不能为空", hudText());

        box.setText("好片");
        click(a.findViewById(R.id.review_submit));
        waitForHud("回复成功！");
        ListView reviews = (ListView) a.findViewById(R.id.item_movie_lv1_reviewlv);
        // The new review is appended after the 2 already listed, at index 2.
        assertEquals(3, reviews.getAdapter().getCount());
        View mine = reviews.getAdapter().getView(2, null, reviews);
        assertEquals("好片", text(mine, R.id.review_text));
        assertEquals("影迷小王", text(mine, R.id.review_nickname));
        // The time shown is today's date in the list's month-and-day format.
        assertEquals(new SimpleDateFormat("MM月dd日").format(new Date()), text(mine, R.id.review_time));
        // The input is cleared after a review is sent.
        assertEquals("", box.getText().toString());
        assertEquals("3", text(a, R.id.item_movie_lv1_review));

        // Reopening the note shows the review was kept by the server.
        ListView again = reviews(open(32));
        assertEquals(3, again.getAdapter().getCount());
        assertEquals("好片", text(again.getAdapter().getView(2, null, again), R.id.review_text));
    }

    @Test
    public void failedReviewShowsANetworkError() throws IOException {
        logIn();
        NoteDetailActivity a = openLoaded(32);
        click(a.findViewById(R.id.item_movie_lv1_review));
        ((EditText) a.findViewById(R.id.review_ll).findViewById(R.id.review_text)).setText("好片");
        BackendServer.stop();
        click(a.findViewById(R.id.review_submit));
        waitForHud("网络异常！");
        // The failed send leaves the review count at 2.
        assertEquals("2", text(a, R.id.item_movie_lv1_review));
    }

    @Test
    public void shareSendsTheNoteCutToEachPlatformsLength() throws IOException {
        logIn();
        NoteDetailActivity a = openLoaded(31);
        String content = text(a, R.id.item_movie_lv1_content);
        // Note 31's text is longer than 140 characters, so both cut lengths below are visible.
        assertTrue(content.length() > 140);
        String cover = "http://api.movies-backend.example:8086/img/cover31.jpg";

        click(a.findViewById(R.id.item_movie_lv1_share));
        GridView grid = shareGrid();
        String[] labels = {"微博", "微信好友", "朋友圈", "快看电影"};
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], ((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.share_item_text)).getText().toString());
        }
        // performItemClick with a null view still runs the grid's listener for position 0, the
        // first platform.
        grid.performItemClick(null, 0, 0);
        assertNull(shareGrid());
        // The first platform gets type 0 and no title or url; its text is the first 100
        // characters, a space and the link.
        assertEquals(SinaWeibo.NAME + " type 0: title=null, text=" + content.substring(0, 100) + " " + LINK
                + ", image=" + cover + ", url=null", lastShared());
        idle();
        // The success toast appears only after the looper runs.
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        String[] wechats = {Wechat.NAME, WechatMoments.NAME};
        for (int i = 0; i < wechats.length; i++) {
            // the title bar's more icon opens the same choice
            click(a.findViewById(R.id.custom_icon));
            // Positions 1 and 2 are the next two platforms; each gets type 4 with the note's
            // title, the first 140 characters and the link as url.
            shareGrid().performItemClick(null, i + 1, i + 1);
            assertEquals(wechats[i] + " type 4: title=超时空接触, text=" + content.substring(0, 140)
                    + ", image=" + cover + ", url=" + LINK, lastShared());
        }

        click(a.findViewById(R.id.item_movie_lv1_share));
        // The cancel button closes the share choice without sharing.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.share_cancel));
        assertNull(shareGrid());
    }

    @Test
    public void coverOfAVideoNoteOpensThePlayer() {
        NoteDetailActivity a = openLoaded(32);
        click(a.findViewById(R.id.item_movie_lv1_pic));
        VideoViewPlayingActivity player = openNext(VideoViewPlayingActivity.class);
        // The player's VideoView is the first child of its content frame.
        VideoView video = (VideoView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://api.movies-backend.example:8086/media/video32.mp4", shadowOf(video).getVideoURIString());
        // The video is started with the note's media URL.
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
    }

    @Test
    public void noteWithoutVideoGetsNoPlayer() {
        NoteDetailActivity a = openLoaded(7);
        View cover = a.findViewById(R.id.item_movie_lv1_pic);
        assertEquals(View.VISIBLE, cover.getVisibility());
        // Note 7 has no video, so its cover is shown but has no click listener.
        assertFalse(cover.hasOnClickListeners());
        assertEquals(View.GONE, a.findViewById(R.id.item_movie_lv1_pic2).getVisibility());
    }

    private NoteDetailActivity open(int nid) {
        // A bare activity is the starting context; openNext picks up the intent it starts.
        NoteDetailActivity.ActionStart(Robolectric.setupActivity(Activity.class), nid);
        return openNext(NoteDetailActivity.class);
    }

    private NoteDetailActivity openLoaded(int nid) {
        NoteDetailActivity a = open(nid);
        reviews(a);
        return a;
    }

    private static ListView reviews(NoteDetailActivity a) {
        ListView reviews = (ListView) a.findViewById(R.id.item_movie_lv1_reviewlv);
        // The review list gets an adapter only after the note and its reviews have loaded.
        waitFor("the reviews", () -> reviews.getAdapter() != null);
        return reviews;
    }

    private static GridView shareGrid() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns null once the latest dialog is dismissed, so callers can check that the share
        // choice closed. A latest dialog that is a HUD has no share_gridView, so it gives null
        // too.
        return d == null || !d.isShowing() ? null : (GridView) d.findViewById(R.id.share_gridView);
    }

    /** What the share stand-in last posted. */
    private static String lastShared() {
        List<ShadowLog.LogItem> shares = ShadowLog.getLogsForTag("ShareSDK");
        // The last entry is the newest share; get throws if nothing was logged under the tag.
        return shares.get(shares.size() - 1).msg;
    }

    private static Gson_note_detail_bean.DataEntity note(int nid) {
        try {
            // Reads the server's current copy of the note, apart from what the screen shows; an
            // IOException fails the test as an AssertionError.
            return new Gson().fromJson(get(URLUtil.getInstance().getNoteDetail(nid)), Gson_note_detail_bean.class).getData();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

}
