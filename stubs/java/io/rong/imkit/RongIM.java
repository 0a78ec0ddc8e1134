// Stand-in for the RongCloud IM kit (outside SDK), written from the app's calls.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * IM 界面层: 初始化、连接、监听器、用户/群信息缓存, 以及打开会话界面 (应用的 ChatActivity)。
 */
public class RongIM {
    private static RongIM instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, UserInfo> userCache = new HashMap<>();
    private final Map<String, Group> groupCache = new HashMap<>();
    private final Set<String> askedUsers = new HashSet<>();
    private final Set<String> askedGroups = new HashSet<>();
    private final List<ConversationObserver> observers = new ArrayList<>();
    private UserInfoProvider userInfoProvider;
    private boolean cacheUserInfo;
    private GroupInfoProvider groupInfoProvider;
    private boolean cacheGroupInfo;
    private ConversationClickListener conversationClickListener;
    private OnSendMessageListener sendMessageListener;
    private RongIMClient.OnReceiveMessageListener receiveMessageListener;

    /**
     * 重新建立客户端, 扩展模块只剩一个 DefaultExtensionModule。
     */
    public static void init(Context context) {
        RongIMClient.init(context);
        final RongIM im = new RongIM();
        instance = im;
        List<IExtensionModule> modules = RongExtensionManager.getInstance().getExtensionModules();
        modules.clear();
        modules.add(new DefaultExtensionModule());
        RongIMClient.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int left) {
                boolean handled = im.receiveMessageListener != null && im.receiveMessageListener.onReceived(message, left);
                if (!handled) {
                    for (ConversationObserver observer : new ArrayList<>(im.observers)) {
                        observer.onReceived(message);
                    }
                }
                return handled;
            }
        });
    }

    public static RongIM getInstance() {
        return instance;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        RongIMClient.registerMessageType(type);
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.setConnectionStatusListener(listener);
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        instance.receiveMessageListener = listener;
    }

    public static RongIM connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
        return instance;
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        instance.userInfoProvider = provider;
        instance.cacheUserInfo = isCacheUserInfo;
    }

    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        instance.groupInfoProvider = provider;
        instance.cacheGroupInfo = isCacheGroupInfo;
    }

    public static void setConversationClickListener(ConversationClickListener listener) {
        instance.conversationClickListener = listener;
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        sendMessageListener = listener;
    }

    public RongIMClient.ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return RongIMClient.getInstance().getCurrentConnectionStatus();
    }

    /**
     * 以 rong://<包名>/conversation/group?targetId=..&title=.. 打开本应用的会话界面。
     */
    public void startGroupChat(Context context, String groupId, String title) {
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("conversation").appendPath(Conversation.ConversationType.GROUP.name().toLowerCase())
                .appendQueryParameter("targetId", groupId)
                .appendQueryParameter("title", title == null ? "" : title)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        userCache.put(userInfo.getUserId(), userInfo);
        notifyInfoRefreshed();
    }

    public void refreshGroupInfoCache(Group group) {
        if (group == null) {
            return;
        }
        groupCache.put(group.getId(), group);
        notifyInfoRefreshed();
    }

    /**
     * 缓存里没有时问 UserInfoProvider (缓存开着时每个 id 只问一次); null 表示稍后经 refreshUserInfoCache 到来。
     */
    public UserInfo getUserInfo(String userId) {
        if (userId == null) {
            return null;
        }
        UserInfo info = userCache.get(userId);
        if (info == null && userInfoProvider != null && (!cacheUserInfo || askedUsers.add(userId))) {
            info = userInfoProvider.getUserInfo(userId);
            if (info != null && cacheUserInfo) {
                userCache.put(userId, info);
            }
        }
        return info;
    }

    /**
     * 同 getUserInfo, 问的是 GroupInfoProvider。
     */
    public Group getGroupInfo(String groupId) {
        if (groupId == null) {
            return null;
        }
        Group group = groupCache.get(groupId);
        if (group == null && groupInfoProvider != null && (!cacheGroupInfo || askedGroups.add(groupId))) {
            group = groupInfoProvider.getGroupInfo(groupId);
            if (group != null && cacheGroupInfo) {
                groupCache.put(groupId, group);
            }
        }
        return group;
    }

    public ConversationClickListener getConversationClickListener() {
        return conversationClickListener;
    }

    /**
     * 先经 OnSendMessageListener.onSend (返回 null 则不发), 发完调 onSent (成功时错误码为 null)。
     * 返回实际发送的消息。
     */
    public Message sendMessage(Message message, final RongIMClient.ResultCallback<Message> callback) {
        message.setSenderUserId(RongIMClient.getInstance().getCurrentUserId());
        message.setSentTime(System.currentTimeMillis());
        final Message toSend = sendMessageListener == null ? message : sendMessageListener.onSend(message);
        if (toSend == null) {
            return null;
        }
        RongIMClient.getInstance().sendMessage(toSend, new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message sent) {
                if (sendMessageListener != null) {
                    sendMessageListener.onSent(sent, null);
                }
                callback.onSuccess(sent);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (sendMessageListener != null) {
                    sendMessageListener.onSent(toSend, SentMessageErrorCode.UNKNOWN);
                }
                callback.onError(errorCode);
            }
        });
        return toSend;
    }

    public void addConversationObserver(ConversationObserver observer) {
        observers.add(observer);
    }

    public void removeConversationObserver(ConversationObserver observer) {
        observers.remove(observer);
    }

    private void notifyInfoRefreshed() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ConversationObserver observer : new ArrayList<>(observers)) {
                    observer.onInfoRefreshed();
                }
            }
        });
    }

    /**
     * 打开着的会话界面: 收到消息、用户/群信息刷新时通知它。
     */
    public interface ConversationObserver {
        void onReceived(Message message);

        void onInfoRefreshed();
    }

    public interface ConversationClickListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo user, String targetId);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo user, String targetId);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link, Message message);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    public interface OnSendMessageListener {
        Message onSend(Message message);

        boolean onSent(Message message, SentMessageErrorCode sentMessageErrorCode);
    }

    public enum SentMessageErrorCode {
        NOT_IN_DISCUSSION, NOT_IN_GROUP, NOT_IN_CHATROOM, REJECTED_BY_BLACKLIST, NOT_FOLLOWED, UNKNOWN
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }
}
