// Part of the API stand-in (see ApiServer): the message centre's two lists, the notices pushed to
// all users (App/NoticeMsgs) and each user's own system messages (App/UserMsgs), paged from what
// was posted with notice() and send().
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Messages, newest first. A system message counts as unread (the user's SysMsgNum) until the user
 * fetches the first page of them.
 */
public final class MessageRoutes {

    /** One message as the app reads it (MessageDetailInfo). */
    public static final class Message {
        public String Title;
        public String MsgContent;
        public String CreateTime;
        public String JumpCommand = "NONE";
        public String JumpParameter = "";
        public String HighlightWord;
        public String ImgUrl = "";
        public int MsgType;
        transient long time;
    }

    private static final List<Message> NOTICES = new ArrayList<>();
    private static final Map<String, List<Message>> USER_MSGS = new HashMap<>();

    private MessageRoutes() {
    }

    /** Pushes a notice to every user. */
    public static synchronized Message notice(String title, String content) {
        Message message = message(0, title, content);
        NOTICES.add(0, message);
        return message;
    }

    /** Sends a system message of a type (1001 time short, 1006 card expiring, ...) to the user. */
    public static synchronized Message send(Accounts.User user, int type, String title, String content) {
        Message message = message(type, title, content);
        List<Message> list = USER_MSGS.get(user.UCID);
        if (list == null) {
            list = new ArrayList<>();
            USER_MSGS.put(user.UCID, list);
        }
        list.add(0, message);
        user.SysMsgNum++;
        return message;
    }

    static void install(ApiServer s) {
        s.route("App/NoticeMsgs", new ApiServer.Handler() {
            @Override
            public Object answer(Map<String, String> form) {
                synchronized (MessageRoutes.class) {
                    return Accounts.caller(form) == null
                            ? ApiServer.fail(15, "登录已过期，请重新登录") : page(form, NOTICES);
                }
            }
        });
        s.route("App/UserMsgs", new ApiServer.Handler() {
            @Override
            public Object answer(Map<String, String> form) {
                Accounts.User user = Accounts.caller(form);
                if (user == null) {
                    return ApiServer.fail(15, "登录已过期，请重新登录");
                }
                synchronized (MessageRoutes.class) {
                    List<Message> list = USER_MSGS.get(user.UCID);
                    String answer = page(form, list == null ? new ArrayList<Message>() : list);
                    if ("1".equals(form.get("CurrentPage"))) {
                        user.SysMsgNum = 0;
                    }
                    return answer;
                }
            }
        });
    }

    /** The page CurrentPage (from 1) of PageSize messages. */
    private static String page(Map<String, String> form, List<Message> list) {
        int page = Integer.parseInt(form.get("CurrentPage"));
        int size = Integer.parseInt(form.get("PageSize"));
        if (page < 1 || size < 1) {
            return ApiServer.fail(0, "页码错误");
        }
        int from = Math.min((page - 1) * size, list.size());
        int to = Math.min(from + size, list.size());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("DataList", new ArrayList<>(list.subList(from, to)));
        data.put("IsLastPage", to >= list.size());
        data.put("LastReadTime", list.isEmpty() ? 0 : list.get(0).time / 1000);
        return ApiServer.ok(data);
    }

    private static Message message(int type, String title, String content) {
        Message message = new Message();
        message.MsgType = type;
        message.Title = title;
        message.MsgContent = content;
        message.time = System.currentTimeMillis();
        message.CreateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(message.time));
        return message;
    }
}
