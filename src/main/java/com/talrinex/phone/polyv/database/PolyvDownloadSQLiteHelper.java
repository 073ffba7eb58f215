/*
 * Stores the video download list in SQLite and reads it back, one row per videoid, bitrate and
 * account. A single shared instance comes from getInstance, and each method opens the writable
 * database itself, except the second insert, which writes to a database handed in by the caller.
 * Inserts and most reads are scoped to the account that SPUtils.getAccount returns at call time,
 * while delete and both update methods match on vid and bitrate alone. Besides the downvideolist
 * table made in createTable, some methods also read or delete from downlist and downloadlist. Most
 * failures are caught and either printed or turned into partial results, not thrown.
 */
package com.talrinex.phone.polyv.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.talrinex.phone.polyv.bean.PolyvDownloadInfo;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.StringUtil;

import java.util.LinkedList;

/**
 * @文件描述: 下载列表数据库帮助类
 */

public class PolyvDownloadSQLiteHelper extends SQLiteOpenHelper {

    /**
     * Lazily created shared instance; it stays null until the first getInstance call.
     */
    private static PolyvDownloadSQLiteHelper sqLiteHelper;
    private static final String DATABASENAME = "downloadlist.db";//数据名
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on devices that already have the
     * database; lowering it reaches the default onDowngrade, which throws.
     */
    private static final int VERSION = 9;

    /**
     * Double-checked creation: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both passed the outer check from each building a helper.
     */
    public static PolyvDownloadSQLiteHelper getInstance(Context context) {
        if (sqLiteHelper == null) {
            synchronized (PolyvDownloadSQLiteHelper.class) {
                if (sqLiteHelper == null) {
                    // The application context is kept rather than the caller's, so the long-lived
                    // singleton does not hold on to a short-lived context; only the first caller's
                    // context is used.
                    sqLiteHelper = new PolyvDownloadSQLiteHelper(context.getApplicationContext(), DATABASENAME, null, VERSION);
                }
            }
        }
        return sqLiteHelper;
    }

    private PolyvDownloadSQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Fresh installs get the schema only through createTable, so onCreate and onUpgrade always
        // build the same table.
        createTable(db);
    }

    private void createTable(SQLiteDatabase db) {
        // The primary key (videoid, bitrate, account) makes the same video at another bitrate, or
        // under another account, a separate row. percent and total default to 0, so rows added by
        // the first insert start with no progress. filesize is text, and the list readers parse it
        // back with Long.parseLong.
        db.execSQL("create table if not exists downvideolist(isread int," +
                "account varchar(100),courseId varchar(20),classId varchar(20)," +
                "chapterId varchar(20),videotype varchar(20),videoid varchar(50)," +
                "courseTitle varchar(100),chapterTitle varchar(100),classTitle " +
                "varchar(100),vid varchar(20),title varchar(100)," +
                "duration varchar(20),filesize varchar(100),bitrate int,percent int " +
                "default 0,total int default 0,primary key (videoid, bitrate,account))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // With "if not exists", an upgrade only creates downvideolist when it is absent; an
        // existing table keeps its rows and columns unchanged.
        createTable(db);
    }

    /**
     * 插入下载的视频
     *
     * @param info （视频信息）
     */
    public void insert(PolyvDownloadInfo info) {

        // The account is read at call time, so a row is filed under whichever account is current
        // when insert runs.
        String account = SPUtils.getAccount();
        SQLiteDatabase db = getWritableDatabase();
        try {
            // percent and total are not bound here, so they take the schema default of 0. A row
            // that repeats an existing (videoid, bitrate, account) key breaks the primary key, and
            // the exception is printed, leaving the stored row and its progress untouched.
            // filesize is turned into a string to match the text column.
            db.execSQL("insert into downvideolist(vid,title,duration,filesize,bitrate,courseTitle," + "chapterTitle,classTitle,account,isread,videotype,videoid,courseId,classId," + "chapterId)" + " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{info.getVid(), info.getTitle(), info.getDuration(), info.getFilesize() + "", info.getBitrate(), info.getCourseTitle(), info.getChapterTitle(), info.getClassTitle(), account, info.getIsread(), info.getVideoType(), info.getVideoId(), info.getCourseId(), info.getClassId(), info.getChapterId()});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same insert as above, but it also writes percent and total from info, and it runs on the
     * database the caller passes in rather than opening one.
     */
    public void insert(PolyvDownloadInfo info, SQLiteDatabase db) {
        String account = SPUtils.getAccount();
        try {
            db.execSQL("insert into downvideolist(vid,title,duration,filesize,bitrate," + "courseTitle,chapterTitle,classTitle,account,isread,videotype,videoid," + "percent,total,courseId,classId,chapterId) values(" + "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{info.getVid(), info.getTitle(), info.getDuration(), info.getFilesize() + "", info.getBitrate(), info.getCourseTitle(), info.getChapterTitle(), info.getClassTitle(), account, info.getIsread(), info.getVideoType(), info.getVideoId(), info.getPercent(), info.getTotal(), info.getCourseId(), info.getClassId(), info.getChapterId()});
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rows are matched on vid and bitrate only, so the matching rows for every account are
     * removed.
     */
    public void delete(PolyvDownloadInfo info) {
        try {
            // Each table is deleted from in its own try block, so an SQLException from one
            // statement still lets the later deletes run.
            getWritableDatabase().execSQL("delete from downvideolist where vid=? and bitrate=?", new Object[]{info.getVid(), info.getBitrate()});
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            // Only downvideolist is created by createTable; if downlist does not exist, this
            // statement fails and the error is printed.
            getWritableDatabase().execSQL("delete from downlist where vid=? and bitrate=?", new Object[]{info.getVid(), info.getBitrate()});
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            getWritableDatabase().execSQL("delete from downloadlist where vid=? and bitrate=?", new Object[]{info.getVid(), info.getBitrate()});
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }


    /**
     * 更新下载的进度及下载的总字节量
     *
     * @param info （视频信息）
     */
    public void update(PolyvDownloadInfo info, long percent, long total) {
        // The match is on vid and bitrate with no account filter, so every account's row for that
        // video and bitrate gets the same percent and total.
        try {
            getWritableDatabase().execSQL("update downvideolist set percent=?,total=? where vid=? and bitrate=?", new Object[]{percent, total, info.getVid(), info.getBitrate()});
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the isread flag on downvideolist and falls back to downloadlist only when the first
     * statement throws SQLException.
     */
    public void update(PolyvDownloadInfo info, int isread) {
        try {
            getWritableDatabase().execSQL("update downvideolist set isread=? where vid=? and bitrate=?", new Object[]{isread, info.getVid(), info.getBitrate()});
        } catch (SQLException e) {
            try {
                // Any failure in this fallback is swallowed, so the caller is not told whether
                // either table was updated.
                getWritableDatabase().execSQL("update downloadlist set isread=? where vid=? and bitrate=?", new Object[]{isread, info.getVid(), info.getBitrate()});
            } catch (Exception e1) {
            }

        }
    }

    /**
     * 是否已经添加该任务到下载队列
     *
     * @param info （视频信息）
     */
    public boolean isAdd(PolyvDownloadInfo info) {
        // The lookup is narrowed by the current account and by info's courseId as well as vid and
        // bitrate.
        String account = SPUtils.getAccount();
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = null;
        // The initial true is always replaced on the success path by the count check; an exception
        // returns false before it can be used.
        boolean flag = true;
        try {
            cursor = db.rawQuery("select vid ,duration,filesize,bitrate from downvideolist where" + " vid=? and bitrate=? and account=? and courseId=?", new String[]{info.getVid(), info.getBitrate() + "", account, info.getCourseId()});
            // True only when exactly one row matches: zero rows, or more than one, both give
            // false.
            flag = (cursor.getCount() == 1);
        } catch (Exception ex) {
            // A query failure reads as "not added", and the finally block still closes the cursor.
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }
        return flag;
    }

    //通过videoId 获取下载信息
    public PolyvDownloadInfo getVideoByVideoId(String vid) {
        // A null or empty id returns null without touching the database.
        if (TextUtils.isEmpty(vid)) {
            return null;
        }
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = null;
        PolyvDownloadInfo video = null;
        try {
            String sqlmsg = "select vid,title,duration,filesize,bitrate,percent,total,courseTitle," + "chapterTitle,classTitle,isread,videotype,videoid," + "courseId,classId,chapterId  from downvideolist where videoid =?";
            cursor = db.rawQuery(sqlmsg, new String[]{vid});
            // A new object is built for each matching row, so when several rows share the videoid,
            // the last row read is returned. If no row matches, the result stays null.
            while (cursor.moveToNext()) {
                try {
                    // Only vid, title, videoId and the course, class and chapter ids are copied;
                    // progress, size and bitrate fields stay at the object's defaults.
                    video = new PolyvDownloadInfo();
                    String vidtemp = cursor.getString(cursor.getColumnIndex("vid"));
                    String title = cursor.getString(cursor.getColumnIndex("title"));
                    String videoId = cursor.getString(cursor.getColumnIndex("videoid"));
                    String courseId = cursor.getString(cursor.getColumnIndex("courseId"));
                    String classId = cursor.getString(cursor.getColumnIndex("classId"));
                    String chapterId = cursor.getString(cursor.getColumnIndex("chapterId"));
                    video.setVid(vidtemp);
                    video.setTitle(title);
                    video.setVideoId(videoId);
                    video.setChapterId(chapterId);
                    video.setClassId(classId);
                    video.setCourseId(courseId);
                } catch (Exception e) {
                    // a row that cannot be read ends the lookup with what was read so far
                    break;
                }
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return video;

    }

    public PolyvDownloadInfo getVideoByVid(String vid) {
        // The object is created before the query, so the method never returns null: with no match
        // or a query error, the caller gets an empty PolyvDownloadInfo.
        PolyvDownloadInfo video = new PolyvDownloadInfo();

        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = null;
        try {
            String sqlmsg = "select vid,title,duration,filesize,bitrate,percent,total,courseTitle," + "chapterTitle,classTitle,isread,videotype,videoid," + "courseId,classId,chapterId  from downvideolist where vid=?";
            cursor = db.rawQuery(sqlmsg, new String[]{vid});

            // Each matching row overwrites the same object, so the ids come from the last row. The
            // vid itself is never set on the result.
            while (cursor.moveToNext()) {


                String videoId = cursor.getString(cursor.getColumnIndex("videoid"));
                String courseId = cursor.getString(cursor.getColumnIndex("courseId"));
                String classId = cursor.getString(cursor.getColumnIndex("classId"));
                String chapterId = cursor.getString(cursor.getColumnIndex("chapterId"));
                video.setVideoId(videoId);
                video.setChapterId(chapterId);
                video.setClassId(classId);
                video.setCourseId(courseId);

            }
        } catch (Exception e) {
            // The object is returned with whatever fields earlier rows had already set.
            return video;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return video;

    }


    /**
     * 获取当前帐号下所有视频的下载信息
     */
    public LinkedList<PolyvDownloadInfo> getAll() {
        LinkedList<PolyvDownloadInfo> list = new LinkedList<>();
        SQLiteDatabase db = getWritableDatabase();
        String account = SPUtils.getAccount();
        String sqlmsg = "";
        String[] args = null;
        // With no current account, rows are selected by a fixed account literal, not left
        // unfiltered, so the query binds no arguments (args stays null).
        if (StringUtil.isEmpty(account)) {
            sqlmsg = "select vid,title,duration,filesize,bitrate,percent,total,courseTitle," + "chapterTitle,classTitle,isread,videotype,videoid," + "courseId,classId,chapterId from downvideolist where account='tz'";

        } else {
            sqlmsg = "select vid,title,duration,filesize,bitrate,percent,total,courseTitle," + "chapterTitle,classTitle,isread,videotype,videoid," + "courseId,classId,chapterId from downvideolist where account=?";
            args = new String[]{account};

        }
        Cursor cursor = null;
        try {

            cursor = db.rawQuery(sqlmsg, args);

            while (cursor.moveToNext()) {

                String vid = cursor.getString(cursor.getColumnIndex("vid"));
                String title = cursor.getString(cursor.getColumnIndex("title"));
                String duration = cursor.getString(cursor.getColumnIndex("duration"));
                // filesize is stored as text, so it is parsed here; for example, a stored
                // "1048576" becomes 1048576L. A null or non-numeric value throws, and the catch
                // below returns the rows collected up to that row.
                long filesize = Long.parseLong(cursor.getString(cursor.getColumnIndex ("filesize")));
                int bitrate = cursor.getInt(cursor.getColumnIndex("bitrate"));
                // percent and total are read with getInt, then widened to long for the setters.
                long percent = cursor.getInt(cursor.getColumnIndex("percent"));
                long total = cursor.getInt(cursor.getColumnIndex("total"));
                String courseTitle = cursor.getString(cursor.getColumnIndex("courseTitle"));
                String classTitle = cursor.getString(cursor.getColumnIndex("classTitle"));
                String chapterTitle = cursor.getString(cursor.getColumnIndex("chapterTitle"));
                int isread = cursor.getInt(cursor.getColumnIndex("isread"));
                String videotype = cursor.getString(cursor.getColumnIndex("videotype"));
                String videoid = cursor.getString(cursor.getColumnIndex("videoid"));
                String courseId = cursor.getString(cursor.getColumnIndex("courseId"));
                String classId = cursor.getString(cursor.getColumnIndex("classId"));
                String chaperId = cursor.getString(cursor.getColumnIndex("chapterId"));

                // The five-argument constructor takes vid, duration, filesize, bitrate and title;
                // the other columns are set one by one after it.
                PolyvDownloadInfo video = new PolyvDownloadInfo(vid, duration, filesize, bitrate, title);
                video.setPercent(percent);
                video.setTotal(total);
                video.setCourseTitle(courseTitle);
                video.setClassTitle(classTitle);
                video.setChapterTitle(chapterTitle);
                video.setIsread(isread);
                video.setVideoType(videotype);
                video.setVideoId(videoid);
                video.setChapterId(chaperId);
                video.setClassId(classId);
                video.setCourseId(courseId);
                // addLast keeps the list in the cursor's row order.
                list.addLast(video);

            }
        } catch (Exception e) {
            // A failure part way through returns the partial list instead of an empty one or an
            // exception.
            return list;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Reads the downloadlist table with fewer columns than getAll: no videotype, videoid or
     * course, class and chapter ids, so those fields stay unset.
     */
    public LinkedList<PolyvDownloadInfo> getOldAll() {
        LinkedList<PolyvDownloadInfo> list = new LinkedList<>();
        Cursor cursor = null;
        try {
            // Unlike the other readers, opening the database is inside the try, so a failure to
            // open it also yields an empty list.
            SQLiteDatabase db = getWritableDatabase();
            String account = SPUtils.getAccount();
            String sqlmsg = "";
            String[] args = null;
            // With no current account, this query has no account filter and returns every row in
            // downloadlist, unlike getAll and getOldDownList, which use a fixed literal.
            if (StringUtil.isEmpty(account)) {
                sqlmsg = "select vid,title,duration,filesize,bitrate,percent,total,courseTitle," + "chapterTitle,classTitle,isread from downloadlist";

            } else {
                sqlmsg = "select vid,title,duration,filesize,bitrate,percent,total,courseTitle," + "chapterTitle,classTitle,isread from downloadlist where account=?";
                args = new String[]{account};

            }
            cursor = db.rawQuery(sqlmsg, args);
            while (cursor.moveToNext()) {
                String vid = cursor.getString(cursor.getColumnIndex("vid"));
                String title = cursor.getString(cursor.getColumnIndex("title"));
                String duration = cursor.getString(cursor.getColumnIndex("duration"));
                long filesize = Long.parseLong(cursor.getString(cursor.getColumnIndex ("filesize")));
                int bitrate = cursor.getInt(cursor.getColumnIndex("bitrate"));
                long percent = cursor.getInt(cursor.getColumnIndex("percent"));
                long total = cursor.getInt(cursor.getColumnIndex("total"));
                String courseTitle = cursor.getString(cursor.getColumnIndex("courseTitle"));
                String classTitle = cursor.getString(cursor.getColumnIndex("classTitle"));
                String chapterTitle = cursor.getString(cursor.getColumnIndex("chapterTitle"));
                int isread = cursor.getInt(cursor.getColumnIndex("isread"));

                PolyvDownloadInfo video = new PolyvDownloadInfo(vid, duration, filesize, bitrate, title);
                video.setPercent(percent);
                video.setTotal(total);
                video.setCourseTitle(courseTitle);
                video.setClassTitle(classTitle);
                video.setChapterTitle(chapterTitle);
                video.setIsread(isread);
                list.addLast(video);

            }
        } catch (Exception e) {
            return list;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Returns true when the current account has no downvideolist row for this vid, and false when
     * at least one exists.
     */
    public boolean queryByVid(String vid) {
        LinkedList<PolyvDownloadInfo> linkedList = new LinkedList<>();

        SQLiteDatabase db = getWritableDatabase();
        String sqlmsg;

        sqlmsg = "select vid from downvideolist where account=? and vid=?";

        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sqlmsg, new String[]{SPUtils.getAccount(), vid});

            // The first row found is enough to answer, so the loop body returns at once.
            while (cursor.moveToNext()) {
                return false;
            }

            return true;
        } catch (Exception e) {
            // Errors are rethrown, unlike the other readers; the finally block still closes the
            // cursor first.
            throw e;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

    }


    /**
     * needalldata set to true drops the account filter and returns rows for every account.
     * Otherwise the query follows the same account rule as getAll, but reads only the eleven
     * columns that the old-list readers use.
     */
    public LinkedList<PolyvDownloadInfo> getDownVideoList(boolean needalldata) {
        LinkedList<PolyvDownloadInfo> list = new LinkedList<>();
        SQLiteDatabase db = getWritableDatabase();
        String account = SPUtils.getAccount();
        String sqlmsg = "";
        String[] args = null;
        // This test comes first, so needalldata wins even when an account is set.
        if (needalldata) {
            sqlmsg = "select vid,title,duration,filesize,bitrate,percent,total,courseTitle," + "chapterTitle,classTitle,isread from downvideolist";
        } else if (StringUtil.isEmpty(account)) {
            sqlmsg = "select vid,title,duration,filesize,bitrate,percent,total,courseTitle," + "chapterTitle,classTitle,isread from downvideolist where account='tz'";

        } else {
            sqlmsg = "select vid,title,duration,filesize,bitrate,percent,total,courseTitle," + "chapterTitle,classTitle,isread from downvideolist where account=?";
            args = new String[]{account};

        }
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sqlmsg, args);

            while (cursor.moveToNext()) {
                String vid = cursor.getString(cursor.getColumnIndex("vid"));
                String title = cursor.getString(cursor.getColumnIndex("title"));
                String duration = cursor.getString(cursor.getColumnIndex("duration"));
                // As in getAll, a filesize that does not parse ends the loop, and the rows read so
                // far are returned.
                long filesize = Long.parseLong(cursor.getString(cursor.getColumnIndex ("filesize")));
                int bitrate = cursor.getInt(cursor.getColumnIndex("bitrate"));
                long percent = cursor.getInt(cursor.getColumnIndex("percent"));
                long total = cursor.getInt(cursor.getColumnIndex("total"));
                String courseTitle = cursor.getString(cursor.getColumnIndex("courseTitle"));
                String classTitle = cursor.getString(cursor.getColumnIndex("classTitle"));
                String chapterTitle = cursor.getString(cursor.getColumnIndex("chapterTitle"));
                int isread = cursor.getInt(cursor.getColumnIndex("isread"));

                PolyvDownloadInfo video = new PolyvDownloadInfo(vid, duration, filesize, bitrate, title);
                video.setPercent(percent);
                video.setTotal(total);
                video.setCourseTitle(courseTitle);
                video.setClassTitle(classTitle);
                video.setChapterTitle(chapterTitle);
                video.setIsread(isread);
                list.addLast(video);

            }
        } catch (Exception e) {
            return list;
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }
        return list;

    }

    /**
     * Reads the downlist table with the same columns and parsing as getDownVideoList; if the table
     * does not exist, the query throws and an empty list is returned.
     */
    public LinkedList<PolyvDownloadInfo> getOldDownList() {
        LinkedList<PolyvDownloadInfo> list = new LinkedList<>();
        SQLiteDatabase db = getWritableDatabase();
        String account = SPUtils.getAccount();
        String sqlmsg = "";
        String[] args = null;
        // The empty-account case uses the same fixed account literal as getAll, so no arguments
        // are bound.
        if (StringUtil.isEmpty(account)) {
            sqlmsg = "select vid,title,duration,filesize,bitrate,percent,total,courseTitle," + "chapterTitle,classTitle,isread from downlist where account='tz'";

        } else {
            sqlmsg = "select vid,title,duration,filesize,bitrate,percent,total,courseTitle," + "chapterTitle,classTitle,isread from downlist where account=?";
            args = new String[]{account};

        }
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sqlmsg, args);

            while (cursor.moveToNext()) {
                String vid = cursor.getString(cursor.getColumnIndex("vid"));
                String title = cursor.getString(cursor.getColumnIndex("title"));
                String duration = cursor.getString(cursor.getColumnIndex("duration"));
                // A missing or non-numeric filesize stops the read here, and the catch below
                // returns the earlier rows.
                long filesize = Long.parseLong(cursor.getString(cursor.getColumnIndex ("filesize")));
                int bitrate = cursor.getInt(cursor.getColumnIndex("bitrate"));
                long percent = cursor.getInt(cursor.getColumnIndex("percent"));
                long total = cursor.getInt(cursor.getColumnIndex("total"));
                String courseTitle = cursor.getString(cursor.getColumnIndex("courseTitle"));
                String classTitle = cursor.getString(cursor.getColumnIndex("classTitle"));
                String chapterTitle = cursor.getString(cursor.getColumnIndex("chapterTitle"));
                int isread = cursor.getInt(cursor.getColumnIndex("isread"));

                PolyvDownloadInfo video = new PolyvDownloadInfo(vid, duration, filesize, bitrate, title);
                video.setPercent(percent);
                video.setTotal(total);
                video.setCourseTitle(courseTitle);
                video.setClassTitle(classTitle);
                video.setChapterTitle(chapterTitle);
                video.setIsread(isread);
                list.addLast(video);

            }
        } catch (Exception e) {
            return list;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;

    }

}
