/*
 * Drives the main notes feed, the square grid, a group's note list and search through the UI
 * against BackendServer, checking rows, images, the activity each row opens and failure messages.
 * Paging is tested by scrolling a list to its end until more rows arrive (assertRowsAfterEnd), and
 * pull-to-refresh by synthetic touch events (pullDown). Both rely on AppTest.waitFor because loads
 * run off the main thread. Several tests swap the AsyncTask executor for a PausedExecutorService
 * so they decide when background work runs and can see what the UI does before a result is posted.
 */
package cc.lait.d2.i4movies;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import backend.BackendServer;
import cc.lait.d2.i4movies.activity.GroupDetailActivity;
import cc.lait.d2.i4movies.activity.MovieSearchActivity;
import cc.lait.d2.i4movies.activity.NoteDetailActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;

/** Notes feed, square, group detail and search. */
public class BrowseTest extends AppTest {
    /**
     * Image URLs are checked with startsWith because ImageLoader's loading URI for a view is a
     * cache key that adds a size suffix after the address.
     */
    private static final String IMG = "http://api.movies-backend.example:8086/img/";

    @Test
    public void feedListsNotesAndOpensThem() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView feed = loaded((ListView) main.findViewById(R.id.note_lv));
        // The loading HUD was shown during the first page load and is already closed once the
        // adapter is set.
        assertEquals("加载中", hudText());
        assertFalse(hudDialog().isShowing());
        // One page is 10 notes.
        assertEquals(10, rows(feed));

        // Adapter position 0 is the list's header, so position 1 is the first note.
        View first = row(feed, 1);
        assertEquals("科幻电影", text(first, R.id.note_group));
        assertEquals("星际穿越：一部关于时间与爱的电影", text(first, R.id.note_des));
        assertTrue(ImageLoader.getInstance().getLoadingUriForView((ImageView) first.findViewById(R.id.note_pic)).startsWith(IMG + "cover32.jpg"));

        // performItemClick takes the adapter position, header included, so position 1 opens note
        // 32.
        feed.performItemClick(first, 1, 1);
        assertEquals(32, nextStarted(NoteDetailActivity.class).getIntExtra("id", -1));
        click(main.findViewById(R.id.note_search));
        nextStarted(MovieSearchActivity.class);
    }

    @Test
    public void feedLoadsPagesUntilAShortOneAndPullReloadsPageOne() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView feed = loaded((ListView) main.findViewById(R.id.note_lv));
        // Reaching the end of page one loads page two: 10 + 10 = 20 rows.
        assertRowsAfterEnd(feed, 20);
        // Notes are listed newest id first, so position p holds note 33 - p: position 11 holds
        // note 22 (the first of page two), 22 holds note 11 and 27 holds note 6.
        feed.performItemClick(row(feed, 11), 11, 11);
        assertEquals(22, nextStarted(NoteDetailActivity.class).getIntExtra("id", -1));
        assertRowsAfterEnd(feed, 30);
        // note 11 has only a picture, note 6 neither picture nor video
        assertTrue(ImageLoader.getInstance().getLoadingUriForView((ImageView) row(feed, 22).findViewById(R.id.note_pic)).startsWith(IMG + "pic11.jpg"));
        ImageView placeholder = (ImageView) row(feed, 27).findViewById(R.id.note_pic);
        // getCreatedFromResId tells which resource the drawable came from; a row without a picture
        // shows notification_icon_bg.
        assertEquals(R.drawable.notification_icon_bg, shadowOf(placeholder.getDrawable()).getCreatedFromResId());
        // The fourth page holds only 2 notes: 30 + 2 = 32.
        assertRowsAfterEnd(feed, 32);
        // a short page: no further load
        assertRowsAfterEnd(feed, 32);

        scrollToTop(feed);
        pullDown(feed);
        // The pull reloads page one, which replaces the 32 rows with 10 instead of adding to them.
        waitFor("page one", () -> rows(feed) == 10);
    }

    @Test
    public void failedRefreshKeepsTheRows() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView feed = loaded((ListView) main.findViewById(R.id.note_lv));
        assertRowsAfterEnd(feed, 20);
        scrollToTop(feed);
        // With the backend down, the refresh below fails.
        BackendServer.stop();
        // getView(0) returns the header view the list itself keeps, so its height can be watched.
        // It is positive while a refresh runs and 0 once it ends.
        View header = feed.getAdapter().getView(0, null, feed);
        pullDown(feed);
        assertTrue(header.getLayoutParams().height > 0);
        waitFor("the refresh to stop", () -> header.getLayoutParams().height == 0);
        // The failed refresh leaves both loaded pages in place.
        assertEquals(20, rows(feed));
    }

    @Test
    public void squareGridOpensGroups() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.main_square));
        GridView grid = (GridView) main.findViewById(R.id.square_gv);
        // The grid's adapter is set only when the square data arrives.
        waitFor("the square", () -> grid.getAdapter() != null);
        assertEquals(3, grid.getAdapter().getCount());
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals("科幻电影", text(cell, R.id.square_item_title));
        assertTrue(ImageLoader.getInstance().getLoadingUriForView((ImageView) cell.findViewById(R.id.square_item_pic)).startsWith(IMG + "square101.png"));

        // Cell 0 opens group 101, passing its name and id as extras.
        grid.performItemClick(cell, 0, 0);
        Intent group = nextStarted(GroupDetailActivity.class);
        assertEquals("科幻电影", group.getStringExtra("name"));
        assertEquals(101, group.getIntExtra("id", -1));
    }

    @Test
    public void squareAndGroupShowAFailedLoad() {
        BackendServer.stop();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.main_square));
        waitForHud("获取数据异常");
        // A failed load leaves the grid without an adapter rather than empty.
        assertNull(((GridView) main.findViewById(R.id.square_gv)).getAdapter());

        // Any plain activity serves as the starting context; openNext picks up the intent it
        // starts.
        GroupDetailActivity.actionStart(Robolectric.setupActivity(android.app.Activity.class), "科幻电影", 101);
        GroupDetailActivity group = openNext(GroupDetailActivity.class);
        hudDialog().dismiss();
        waitForHud("获取数据异常");
        assertNull(((ListView) group.findViewById(R.id.group_lv)).getAdapter());
    }

    @Test
    public void squareShowsAnAnswerThatIsNotItsJsonAsAFailure() throws IOException {
        // An empty 200 body is not the square's JSON, and the screen shows the same failure as for
        // an unreachable backend.
        backendAnswers("");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.main_square));
        waitForHud("获取数据异常");
        assertNull(((GridView) main.findViewById(R.id.square_gv)).getAdapter());
    }

    @Test
    public void screensLeftBeforeTheirLoadEndsAreNotTouchedByIt() {
        // Background tasks queue here and run only at runAll, so every screen below is destroyed
        // before its load finishes.
        PausedExecutorService tasks = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get().findViewById(R.id.main_square));
        main.pause().stop().destroy();
        Activity from = Robolectric.setupActivity(Activity.class);
        GroupDetailActivity.actionStart(from, "科幻电影", 101);
        Robolectric.buildActivity(GroupDetailActivity.class, nextStarted(GroupDetailActivity.class)).setup().pause().stop().destroy();
        NoteDetailActivity.ActionStart(from, 32);
        Robolectric.buildActivity(NoteDetailActivity.class, nextStarted(NoteDetailActivity.class)).setup().pause().stop().destroy();
        // Running the loads now and idling delivers their results to destroyed screens; the test
        // passes if nothing throws.
        tasks.runAll();
        idle();
    }

    @Test
    public void groupDetailListsItsVideoNotes() {
        GroupDetailActivity.actionStart(Robolectric.setupActivity(android.app.Activity.class), "科幻电影", 101);
        GroupDetailActivity group = openNext(GroupDetailActivity.class);
        assertEquals("科幻电影", text(group, R.id.custom_title));
        ListView notes = loaded((ListView) group.findViewById(R.id.group_lv));
        // The first page of group 101 holds 10 notes, with position 1 the first of them.
        assertEquals(10, rows(notes));
        assertEquals("科幻电影", text(row(notes, 1), R.id.note_group));
        assertRowsAfterEnd(notes, 20);
        // the last page holds notes 12, 11 and 10; 11 and 10 have no video
        assertRowsAfterEnd(notes, 21);
        // Scrolling past the short page loads nothing more.
        assertRowsAfterEnd(notes, 21);
        // Position 21 is the last row, note 12.
        notes.performItemClick(row(notes, 21), 21, 21);
        assertEquals(12, nextStarted(NoteDetailActivity.class).getIntExtra("id", -1));

        scrollToTop(notes);
        pullDown(notes);
        // The pull reloads page one, so the 21 rows become 10.
        waitFor("page one", () -> rows(notes) == 10);
    }

    @Test
    public void aGroupRefreshChangesTheRowsWhenItsAnswerIsShown() {
        GroupDetailActivity.actionStart(Robolectric.setupActivity(android.app.Activity.class), "科幻电影", 101);
        ListView notes = loaded((ListView) openNext(GroupDetailActivity.class).findViewById(R.id.group_lv));
        assertRowsAfterEnd(notes, 20);
        scrollToTop(notes);
        // The executor is paused only after the first loads, so the refresh's task is the one
        // queued.
        PausedExecutorService tasks = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        pullDown(notes);
        // idle runs the touch handling that queues the refresh request; runAll then runs it and
        // posts its result without running the post.
        idle();
        tasks.runAll();
        // the answer is in but not yet posted when the list is laid out again
        notes.layout(notes.getLeft(), notes.getTop(), notes.getRight(), notes.getBottom() - 100);
        // A layout pass before the posted result still sees the old 20 rows, so the list's data
        // changes only when that result runs.
        assertEquals(20, rows(notes));
        idle();
        // Running the posted result swaps in page one.
        assertEquals(10, rows(notes));
    }

    @Test
    public void searchListsMatchingVideoNotes() {
        MovieSearchActivity search = Robolectric.buildActivity(MovieSearchActivity.class).setup().get();
        ((SearchView) search.findViewById(R.id.search_sv)).setQuery("银翼", true);
        ListView found = (ListView) search.findViewById(R.id.search_lv);
        // The adapter is set only when the results arrive.
        waitFor("the results", () -> found.getAdapter() != null);
        // note 25 matches with a video, note 10 without one
        assertEquals(1, found.getAdapter().getCount());
        View only = found.getAdapter().getView(0, null, found);
        assertTrue(text(only, R.id.note_des).startsWith("三十五年后的续作"));
        found.performItemClick(only, 0, 0);
        assertEquals(25, nextStarted(NoteDetailActivity.class).getIntExtra("id", -1));

        // The cancel button finishes the screen.
        click(search.findViewById(R.id.search_cancel));
        assertTrue(search.isFinishing());
    }

    @Test
    public void aSecondSearchChangesTheRowsWhenItsAnswerIsShown() {
        PausedExecutorService tasks = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        MovieSearchActivity search = Robolectric.buildActivity(MovieSearchActivity.class).setup().get();
        SearchView box = (SearchView) search.findViewById(R.id.search_sv);
        ListView found = (ListView) search.findViewById(R.id.search_lv);
        // A query that matches several notes, so the second, narrower search visibly changes the
        // count.
        box.setQuery("的", true);
        tasks.runAll();
        idle();
        int shown = found.getAdapter().getCount();
        assertTrue(shown > 1);

        box.setQuery("银翼", true);
        tasks.runAll();
        // the answer is in but not yet posted when the keyboard moves the list
        found.layout(found.getLeft(), found.getTop(), found.getRight(), found.getBottom() - 100);
        // A layout pass before the posted result keeps the first search's rows.
        assertEquals(shown, found.getAdapter().getCount());
        idle();
        // Only after idle runs the posted result does the list show the one match.
        assertEquals(1, found.getAdapter().getCount());
    }

    private static ListView loaded(ListView lv) {
        waitFor("the list", () -> lv.getAdapter() != null);
        return lv;
    }

    /** Rows of notes, without the list's header and footer. */
    private static int rows(ListView lv) {
        // Header and footer views count in the adapter, so they are taken off; for example, 12
        // items with one header and one footer give 10 notes.
        return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    private static View row(ListView lv, int position) {
        // Asks the adapter for a new view (no recycled one), so rows off screen can be read too.
        return lv.getAdapter().getView(position, null, lv);
    }


    private static void assertRowsAfterEnd(ListView lv, int expected) {
        // Scrolls one list height at a time until it can't scroll down, which reaches the last row
        // and lets the list ask for its next page.
        while (lv.canScrollList(1)) {
            lv.scrollListBy(lv.getHeight());
        }
        // Waits until the rows reach the expected count.
        waitFor(expected + " rows", () -> rows(lv) == expected);
        // Giving the looper 100 ms more means any further page that reaching the end would start
        // has been added before the rows are counted again; this is how a short page is shown to
        // load nothing more.
        idleFor(100);
        assertEquals(expected, rows(lv));
    }

    private static void scrollToTop(ListView lv) {
        // The pull only refreshes from the top, so callers scroll there first.
        while (lv.canScrollList(-1)) {
            lv.scrollListBy(-lv.getHeight());
        }
    }

    private static void pullDown(ListView lv) {
        // One gesture sharing a down time t: down at y=50, moves to 200 then 400, up at 400, over
        // 150 ms. That is a 350 px downward drag, which pulls the list's refresh header open.
        long t = SystemClock.uptimeMillis();
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 400, 0));
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 400, 0));
    }
}
