// Stand-in for the RongCloud IM SDK (outside SDK), written from the app's calls.
// The IM cloud is replaced by the stub server (stubs/server): POST /im/connect, GET and POST
// /im/group/{groupId}/messages, and, when the server has it, GET /im/user/{userId}/groups.
package io.rong.imlib;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * IM 客户端: 连接、收发群消息。网络在单个后台线程上, 回调都回到主线程。
 * 连接后每 2 秒轮询已知的群 (打开过的会话, 以及服务端列出的该用户的群), 别人发来的新消息交给 OnReceiveMessageListener;
 * 每个群已投递到的 seq 按用户记在 SharedPreferences 里, 同一条消息只投递一次。
 */
public class RongIMClient {
    private static final String TAG = "RongIMClient";
    private static final long POLL_MILLIS = 2000;
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static RongIMClient instance;

    private final Context context;
    private final String baseUrl;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "rong-im");
            thread.setDaemon(true);
            return thread;
        }
    });
    private final Map<String, Class<? extends MessageContent>> messageTypes = new ConcurrentHashMap<>();
    private final Set<String> groups = Collections.synchronizedSet(new LinkedHashSet<String>());
    private volatile ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private volatile String currentUserId;
    private volatile ConnectionStatusListener statusListener;
    private volatile OnReceiveMessageListener receiveListener;
    private boolean polling; // 只在 worker 线程上读写

    private RongIMClient(Context context) {
        this.context = context;
        // The public SDK reaches the RongCloud service over its own connection, while this stub
        // sends plain HTTP to the host:port read from the SERVER_PATH meta-data. Without that
        // meta-data every request throws an IOException, so connect ends in NETWORK_UNAVAILABLE
        // with RC_NET_UNAVAILABLE.
        String serverPath = readServerPath(context);
        baseUrl = serverPath == null ? null : "http://" + serverPath;
        registerType(TextMessage.class);
        registerType(ImageMessage.class);
        registerType(VoiceMessage.class);
        registerType(RichContentMessage.class);
    }

    /**
     * 每次调用都换一个新的客户端 (旧的停掉), 服务器地址取自 manifest 的 meta-data SERVER_PATH (host:port)。
     */
    public static synchronized void init(Context context) {
        if (instance != null) {
            instance.worker.shutdownNow();
        }
        instance = new RongIMClient(context.getApplicationContext());
    }

    public static RongIMClient getInstance() {
        return instance;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        instance.registerType(type);
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        instance.statusListener = listener;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        instance.receiveListener = listener;
    }

    /**
     * token 须是服务端登录时发的; 401 回 onTokenIncorrect, 连不上回 onError。
     */
    public static RongIMClient connect(final String token, final ConnectCallback callback) {
        final RongIMClient client = instance;
        client.setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
        client.worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The token is checked only by POST /im/connect on the stub server, not by the
                    // RongCloud service. A 401 gives onTokenIncorrect, and a 200 takes userId from
                    // the reply. Any other code, or a reply without userId, gives SERVER_INVALID
                    // with ErrorCode.UNKNOWN.
                    Reply reply = client.request("POST", "/im/connect", new JSONObject().put("token", token).toString());
                    if (reply.code == 401) {
                        client.setStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
                        client.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onTokenIncorrect();
                            }
                        });
                    } else if (reply.code == 200) {
                        final String userId = new JSONObject(reply.body).getString("userId");
                        if (!userId.equals(client.currentUserId)) {
                            client.groups.clear();
                        }
                        client.currentUserId = userId;
                        client.setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
                        client.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(userId);
                            }
                        });
                        client.startPolling();
                    } else {
                        client.fail(ConnectionStatusListener.ConnectionStatus.SERVER_INVALID, callback, ErrorCode.UNKNOWN);
                    }
                } catch (IOException e) {
                    Log.w(TAG, "connect: " + e);
                    client.fail(ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE, callback, ErrorCode.RC_NET_UNAVAILABLE);
                } catch (JSONException e) {
                    Log.w(TAG, "connect: " + e);
                    client.fail(ConnectionStatusListener.ConnectionStatus.SERVER_INVALID, callback, ErrorCode.UNKNOWN);
                }
            }
        });
        return client;
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    /**
     * 连接成功后的用户 id, 未连接时为 null。
     */
    public String getCurrentUserId() {
        return currentUserId;
    }

    /**
     * 把群加入轮询 (会话界面打开时调用)。
     */
    public void addPollingGroup(String groupId) {
        if (groupId != null) {
            groups.add(groupId);
        }
    }

    /**
     * 群里的全部消息 (含自己发的), 按 seq 排序。
     */
    public void getGroupMessages(final String groupId, final ResultCallback<List<Message>> callback) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONArray array = fetch(groupId, 0);
                    final List<Message> result = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        result.add(decode(groupId, array.getJSONObject(i)));
                    }
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                } catch (IOException | JSONException e) {
                    Log.w(TAG, "history " + groupId + ": " + e);
                    postError(callback, ErrorCode.RC_NET_UNAVAILABLE);
                }
            }
        });
    }

    /**
     * 发到服务端, 成功后 message 带上 uId (群 id + "-" + seq)。
     */
    public void sendMessage(final Message message, final ResultCallback<Message> callback) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                String userId = currentUserId;
                if (userId == null || status != ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                    postError(callback, ErrorCode.RC_NET_UNAVAILABLE);
                    return;
                }
                try {
                    JSONObject body = new JSONObject();
                    body.put("senderId", userId);
                    body.put("objectName", message.getObjectName());
                    body.put("content", new String(message.getContent().encode(), UTF8));
                    Reply reply = request("POST", "/im/group/" + Uri.encode(message.getTargetId()) + "/messages", body.toString());
                    if (reply.code != 200) {
                        throw new IOException("HTTP " + reply.code);
                    }
                    message.setUId(message.getTargetId() + "-" + new JSONObject(reply.body).getLong("seq"));
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(message);
                        }
                    });
                } catch (IOException | JSONException e) {
                    Log.w(TAG, "send: " + e);
                    postError(callback, ErrorCode.RC_NET_UNAVAILABLE);
                }
            }
        });
    }

    private void registerType(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag != null) {
            messageTypes.put(tag.value(), type);
        }
    }

    private void startPolling() {
        if (polling) {
            return;
        }
        polling = true;
        // The public SDK has new messages pushed to it over its connection, but this stub polls. A
        // fixed-delay task on the single worker thread runs once at once and then 2000 ms after
        // each poll ends, so a message only arrives on some later poll. Because polling is never
        // reset, connecting again on the same client adds no second task.
        worker.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                poll();
            }
        }, 0, POLL_MILLIS, TimeUnit.MILLISECONDS);
    }

    private void poll() {
        final String userId = currentUserId;
        if (userId == null || status != ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            return;
        }
        try {
            Reply listing = request("GET", "/im/user/" + Uri.encode(userId) + "/groups", null);
            if (listing.code == 200) {
                JSONArray array = new JSONArray(listing.body);
                for (int i = 0; i < array.length(); i++) {
                    groups.add(array.getString(i));
                }
            }
            String[] ids;
            synchronized (groups) {
                ids = groups.toArray(new String[0]);
            }
            SharedPreferences delivered = context.getSharedPreferences("rong_stub_" + userId, Context.MODE_PRIVATE);
            for (String groupId : ids) {
                long since = delivered.getLong(groupId, 0);
                JSONArray array = fetch(groupId, since);
                final List<Message> incoming = new ArrayList<>();
                long last = since;
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    last = Math.max(last, item.getLong("seq"));
                    Message message = decode(groupId, item);
                    if (!userId.equals(message.getSenderUserId())) {
                        incoming.add(message);
                    }
                }
                if (last != since) {
                    delivered.edit().putLong(groupId, last).apply();
                }
                if (!incoming.isEmpty()) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            OnReceiveMessageListener listener = receiveListener;
                            for (int i = 0; i < incoming.size(); i++) {
                                if (listener != null) {
                                    listener.onReceived(incoming.get(i), incoming.size() - 1 - i);
                                }
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "poll: " + e);
        }
    }

    private JSONArray fetch(String groupId, long since) throws IOException, JSONException {
        Reply reply = request("GET", "/im/group/" + Uri.encode(groupId) + "/messages?since=" + since, null);
        if (reply.code != 200) {
            throw new IOException("HTTP " + reply.code);
        }
        return new JSONArray(reply.body);
    }

    /**
     * 按 objectName 找已登记的内容类, 用其 (byte[]) 构造解码; 未登记的类型内容为 null。
     */
    private Message decode(String groupId, JSONObject item) throws JSONException {
        String objectName = item.optString("objectName", "");
        MessageContent content = null;
        Class<? extends MessageContent> type = messageTypes.get(objectName);
        if (type != null) {
            try {
                content = type.getConstructor(byte[].class).newInstance((Object) item.optString("content", "{}").getBytes(UTF8));
            } catch (ReflectiveOperationException e) {
                Log.w(TAG, "decode " + objectName + ": " + e);
            }
        }
        Message message = Message.obtain(groupId, Conversation.ConversationType.GROUP, content);
        message.setObjectName(objectName);
        message.setSenderUserId(item.optString("senderId", ""));
        message.setSentTime(item.optLong("sentTime", 0));
        message.setUId(groupId + "-" + item.getLong("seq"));
        return message;
    }

    private Reply request(String method, String path, String body) throws IOException {
        if (baseUrl == null) {
            throw new IOException("no SERVER_PATH meta-data");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
        try {
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setRequestMethod(method);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes(UTF8));
                out.close();
            }
            Reply reply = new Reply();
            reply.code = connection.getResponseCode();
            InputStream in = reply.code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    bytes.write(buffer, 0, n);
                }
                in.close();
            }
            reply.body = new String(bytes.toByteArray(), UTF8);
            return reply;
        } finally {
            connection.disconnect();
        }
    }

    private void setStatus(final ConnectionStatusListener.ConnectionStatus newStatus) {
        status = newStatus;
        post(new Runnable() {
            @Override
            public void run() {
                ConnectionStatusListener listener = statusListener;
                if (listener != null) {
                    listener.onChanged(newStatus);
                }
            }
        });
    }

    private void fail(ConnectionStatusListener.ConnectionStatus newStatus, ResultCallback<?> callback, ErrorCode code) {
        setStatus(newStatus);
        postError(callback, code);
    }

    private void postError(final ResultCallback<?> callback, final ErrorCode code) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onError(code);
            }
        });
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    private static String readServerPath(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("SERVER_PATH");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static class Reply {
        int code;
        String body;
    }

    public interface OnReceiveMessageListener {
        /**
         * @param left 这一批里还未投递的条数
         * @return true 表示应用已自行处理, 界面不再显示
         */
        boolean onReceived(Message message, int left);
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            NETWORK_UNAVAILABLE, CONNECTED, CONNECTING, DISCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT, TOKEN_INCORRECT, SERVER_INVALID
        }
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public enum ErrorCode {
        UNKNOWN, RC_NET_UNAVAILABLE, RC_DISCONN_KICK, RC_CONN_ID_REJECT, RC_CONN_USER_OR_PASSWD_ERROR, RC_CONN_USER_BLOCKED,
        RC_CONN_APP_BLOCKED_OR_DELETED
    }
}
