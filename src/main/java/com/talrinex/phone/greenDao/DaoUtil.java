/*
 * Stores, updates, queries and deletes PullMessage rows through the application's shared greenDAO
 * session. The list, mark-all-read and delete-all operations are limited to the account returned
 * by SPUtils.getAccount. A read flag of "1" marks a message as unread, and readData and
 * allReadData set it to "0". queryAll sorts newest first with the comparator, while the two unread
 * queries order oldest first in SQL.
 */
package com.talrinex.phone.greenDao;

import android.app.Activity;

import com.talrinex.phone.LiveApplication;
import com.talrinex.phone.greenDao.db.DaoSession;
import com.talrinex.phone.greenDao.db.PullMessageDao;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.UIUtils;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 数据库工具类（增删查改，检索）
 */

public class DaoUtil {
    //按发送时间比较消息的比较器

    private static Comparator<PullMessage> comp = new Comparator<PullMessage>() {
        // Orders messages newest first by sendDateTime; messages with a null time sort last.
        @Override
        public int compare(PullMessage pullMessage, PullMessage t1) {
            if (pullMessage.getSendDateTime() == null || t1.getSendDateTime() == null) {
                // Reached when at least one time is null; the reference comparison is true only
                // when both are null, which counts as equal.
                if (pullMessage.getSendDateTime() == t1.getSendDateTime()) {
                    return 0;
                }
                return pullMessage.getSendDateTime() == null ? 1 : -1;
            }
            long pullMessageSendDateTime = pullMessage.getSendDateTime();
            long t1SendDateTime = t1.getSendDateTime();
            // For times 2000 and 1500 the difference 500 is positive, so -1 puts 2000 first.
            if ((pullMessageSendDateTime - t1SendDateTime) == 0) {
                return 0;
            } else if ((pullMessageSendDateTime - t1SendDateTime) > 0) {
                // 较新的消息排在前面，时间倒序
                return -1;
            }
            return 1;
        }
    };



    /**
     * 外部方法直接传bean 过来直接做存储
     */
    public static void insertData(PullMessage pullMessage,  Activity context) {
        // The cast throws ClassCastException if the context is not the LiveApplication.
        LiveApplication liveApplication = (LiveApplication) UIUtils.getContext();
        DaoSession daoSession = liveApplication.getDaoSession();
        // insertOrReplace overwrites an existing row with the same primary key instead of failing,
        // so saving a message again updates it.
        daoSession.insertOrReplace(pullMessage);
    }

    public static void readData(PullMessage pullMessage,  Activity context) {
        LiveApplication liveApplication = (LiveApplication) UIUtils.getContext();
        DaoSession daoSession = liveApplication.getDaoSession();
        // Every row with this messageId is marked, whatever its account; if none match, nothing
        // changes.
        List<PullMessage> list = daoSession.queryBuilder(PullMessage.class)
                .where(PullMessageDao.Properties.MessageId.eq(pullMessage.getMessageId()))
                .list();
        for (PullMessage item : list) {
            // "0" is the read state; the unread queries select "1".
            item.setRead("0");
            daoSession.update(item);
        }
    }
    public static List<PullMessage> allReadData( Activity context) {
        LiveApplication liveApplication = (LiveApplication) UIUtils.getContext();
        DaoSession daoSession = liveApplication.getDaoSession();
        // Marks every message of the current account as read and returns those same entities, now
        // holding "0".
        List<PullMessage> list = daoSession.queryBuilder(PullMessage.class).
                where(PullMessageDao.Properties.Uid.eq(SPUtils.getAccount())).
                list();
        for (PullMessage item : list) {
            item.setRead("0");
            daoSession.update(item);
        }
        return list;
    }

    public static List<PullMessage> queryAll( Activity context) {
        LiveApplication liveApplication = (LiveApplication) UIUtils.getContext();
        DaoSession daoSession = liveApplication.getDaoSession();
        PullMessageDao pullMessageDao = daoSession.getPullMessageDao();
        QueryBuilder<PullMessage> qb = pullMessageDao.queryBuilder()
                .where(PullMessageDao.Properties.Uid.eq(SPUtils.getAccount()));
        Query<PullMessage> query = qb.build();
        List<PullMessage> result;
        result = query.list();
        // An empty result is returned as is, not as null.
        if (result.size() > 0) {
            //根据时间进行排序
            Collections.sort(result,comp);
        }
        return result;
    }

    //查询所有未读消息
    public static List<PullMessage> queryAllUnread(Activity context) {
        // Starts empty so the catch branch can return an empty list.
        List list = new ArrayList<PullMessage>();
        try {
            LiveApplication liveApplication = (LiveApplication) UIUtils.getContext();
            DaoSession daoSession = liveApplication.getDaoSession();
            PullMessageDao pullMessageDao = daoSession.getPullMessageDao();
            QueryBuilder<PullMessage> qb = pullMessageDao.queryBuilder();
            // Both conditions must hold, since greenDAO joins several where arguments with AND;
            // the result runs from oldest to newest.
            qb.where(PullMessageDao.Properties.Read.eq("1"),PullMessageDao.Properties.Uid.eq(SPUtils.getAccount())).orderAsc(PullMessageDao.Properties.SendDateTime);
            list = qb.build().list();
        }catch (NullPointerException e){
            return list;
        }
        return list;
    }

    //查询主界面所有未读的弹窗消息
    public static List<PullMessage> queryAllUnreadMain(Activity context) {
        LiveApplication liveApplication = (LiveApplication) UIUtils.getContext();
        DaoSession daoSession = liveApplication.getDaoSession();
        PullMessageDao pullMessageDao = daoSession.getPullMessageDao();
        QueryBuilder<PullMessage> qb = pullMessageDao.queryBuilder();
        // Adds App_popupFlag true to the unread filter; unlike queryAllUnread, exceptions here
        // reach the caller.
        qb.where(PullMessageDao.Properties.Read.eq("1"), PullMessageDao.Properties.App_popupFlag.eq(true),
                PullMessageDao.Properties.Uid.eq(SPUtils.getAccount())).orderAsc(PullMessageDao.Properties.SendDateTime);
        return qb.build().list();
    }


    //删除数据库数据
    public static void  deleteData(String msgId ,  Activity context) {
        LiveApplication liveApplication = (LiveApplication) UIUtils.getContext();
        DaoSession daoSession = liveApplication.getDaoSession();
        // Deletes every row with this messageId regardless of account.
        List<PullMessage> list = daoSession.queryBuilder(PullMessage.class)
                .where(PullMessageDao.Properties.MessageId.eq(msgId))
                .list();
        for (PullMessage item : list) {
            daoSession.delete(item);
        }
    }

    public static void  deleteAll(  Activity context) {
        LiveApplication liveApplication = (LiveApplication) UIUtils.getContext();
        DaoSession daoSession = liveApplication.getDaoSession();
        // Only the current account's messages are removed; rows of other accounts stay.
        List<PullMessage> list = daoSession.queryBuilder(PullMessage.class)
                .where(PullMessageDao.Properties.Uid.eq(SPUtils.getAccount()))
                .list();
        for (PullMessage item : list) {
            daoSession.delete(item);
        }
    }


}
