// Stand-in for the community backend: the data it keeps while it runs and the /cms endpoints that answer from it.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

class Backend {

    interface Endpoint {
        JSONObject call(JSONObject req, String base);
    }

    private static final long SIXTY_YEARS = 60L * 365 * 24 * 3600 * 1000;

    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Random random = new Random();

    private final List<JSONObject> communities = new ArrayList<>();
    private final List<JSONObject> buildings = new ArrayList<>();
    private final List<JSONObject> units = new ArrayList<>();
    private final List<JSONObject> rooms = new ArrayList<>();
    private final List<JSONObject> stations = new ArrayList<>();
    private final List<JSONObject> notices = new ArrayList<>();
    private final List<JSONObject> banners = new ArrayList<>();
    private final List<JSONObject> users = new ArrayList<>();
    private final List<JSONObject> bindings = new ArrayList<>();
    private final List<JSONObject> messages = new ArrayList<>();
    private final List<JSONObject> cares = new ArrayList<>();
    private final List<JSONObject> visitors = new ArrayList<>();
    private final List<JSONObject> doorRecords = new ArrayList<>();
    private final List<JSONObject> feedbacks = new ArrayList<>();
    private final Map<String, String> validCodes = new HashMap<>();
    private final Map<String, String> sentCodes = new HashMap<>();
    /** Files under /images/ and /files/, by path below that prefix. */
    final Map<String, byte[]> images = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    private final JSONObject version;
    private int nextId = 1;
    private int nextUserId = 10001;

    Backend(JSONObject seed) {
        addAll(communities, seed.getJSONArray("communities"));
        addAll(buildings, seed.getJSONArray("buildings"));
        addAll(units, seed.getJSONArray("units"));
        addAll(rooms, seed.getJSONArray("rooms"));
        addAll(stations, seed.getJSONArray("doorStations"));
        for (JSONObject n : list(seed.getJSONArray("notices"))) {
            addNotice(n.getString("communityID"), n.getString("noticeTitle"), n.getString("noticeContent"),
                    n.getLongValue("makeTime"), n.getString("unit"));
        }
        for (JSONObject b : list(seed.getJSONArray("banners"))) {
            b.put("id", nextId++);
            banners.add(b);
            images.put(b.getString("image"), StubServer.png());
        }
        version = seed.getJSONObject("version");
        byte[] apk = StubServer.apk();
        files.put(version.getString("downloadAddress"), apk);
        version.put("appSize", String.format(Locale.ROOT, "%.2f", apk.length / 1048576.0));
        for (JSONObject u : list(seed.getJSONArray("users"))) {
            JSONObject user = newUser(u.getString("phone"), u.getString("password"), u.getString("userID"));
            user.put("idName", u.getString("idName") == null ? "" : u.getString("idName"));
            user.put("sex", u.getString("sex") == null ? "" : u.getString("sex"));
            // The face-auth avatar is set by the property office's face registration, outside the app.
            if (u.containsKey("userAuthAvatar")) {
                user.put("userAuthAvatar", u.getString("userAuthAvatar"));
                images.put(u.getString("userAuthAvatar"), StubServer.png());
            }
            for (JSONObject r : list(u.getJSONArray("rooms"))) {
                bind(user, room(r.getString("roomID")), r.getIntValue("userType"), user.getString("idName"),
                        System.currentTimeMillis() + SIXTY_YEARS).put("handedOut", true);
            }
        }
        routes();
    }

    JSONObject handle(String path, JSONObject req, String base) {
        Endpoint e = endpoints.get(path);
        if (e == null) {
            JSONObject r = fail("接口不存在: " + path);
            r.put("code", 404);
            return r;
        }
        return e.call(req, base);
    }

    private void routes() {
        // ---- accounts
        endpoints.put("/android/v1/user/sendVerificationCode", (req, base) -> sendCode(req.getString("phoneNum")));
        endpoints.put("/android/v1/user/sendCheckCode", (req, base) -> sendCode(req.getString("phoneNum")));
        endpoints.put("/android/v1/user/login", (req, base) -> {
            JSONObject user = userByPhone(req.getString("UserName"));
            if (user == null) return fail("用户不存在");
            if (user.getBooleanValue("closed")) return fail("账号已注销");
            if (!user.getString("password").equalsIgnoreCase(String.valueOf(req.getString("Password")))) return fail("密码错误");
            return ok(session(user));
        });
        endpoints.put("/android/v1/user/verificationCodeLogin", (req, base) -> {
            String phone = req.getString("phoneNum");
            JSONObject user = userByPhone(phone);
            if (user == null) return fail("该手机号未注册");
            if (user.getBooleanValue("closed")) return fail("账号已注销");
            if (!useCode(phone, req.getString("verificationCode"))) return fail("验证码错误");
            return ok(session(user));
        });
        endpoints.put("/android/v1/user/register", (req, base) -> {
            String phone = first(req, "phoneNum", "phone", "userName", "UserName");
            String password = first(req, "passWord", "password", "Password");
            if (phone == null || phone.isEmpty() || password == null || password.isEmpty()) return fail("手机号和密码不能为空");
            if (userByPhone(phone) != null) return fail("该手机号已注册");
            if (!useCode(phone, first(req, "verificationCode", "checkCode", "verification", "code"))) return fail("验证码错误");
            return ok(session(newUser(phone, password, null)));
        });
        endpoints.put("/android/v1/user/notLoginStateGetUserIDByPhoneNumAndCheckCode", (req, base) -> {
            String phone = first(req, "phoneNum", "phone");
            JSONObject user = userByPhone(phone);
            if (user == null) return fail("该手机号未注册");
            if (!useCode(phone, first(req, "checkCode", "verificationCode", "verification", "code"))) return fail("验证码错误");
            JSONObject data = new JSONObject();
            data.put("userID", user.getString("userID"));
            data.put("UserId", user.getString("userID"));
            return ok(data);
        });
        endpoints.put("/android/v1/user/resetPassword", (req, base) -> {
            JSONObject user = req.containsKey("userID") ? user(req.getString("userID")) : userByPhone(first(req, "phoneNum", "phone"));
            String password = first(req, "passWord", "password", "passWordNew", "Password");
            if (user == null) return fail("用户不存在");
            if (password == null || password.isEmpty()) return fail("密码不能为空");
            user.put("password", password);
            return ok(idOnly(user));
        });
        endpoints.put("/android/v1/user/resetPasswordCheckPass", (req, base) -> {
            JSONObject user = user(req.getString("userID"));
            if (user == null) return fail("用户不存在");
            if (!user.getString("password").equalsIgnoreCase(String.valueOf(req.getString("passWordPast")))) return fail("原密码错误");
            user.put("password", req.getString("passWordNew"));
            return ok(idOnly(user));
        });
        endpoints.put("/android/v1/user/getUserInfoByUserID", (req, base) -> {
            JSONObject user = user(req.getString("userID"));
            if (user == null) return fail("用户不存在");
            JSONObject info = new JSONObject(new LinkedHashMap<String, Object>());
            info.put("userID", user.getString("userID"));
            info.put("userType", userType(user));
            info.put("bindPhoneNumber", user.getString("phone"));
            for (String k : new String[]{"idName", "idNumber", "sex", "headImage"}) {
                info.put(k, user.getString(k));
            }
            info.put("userAuthAvatar", user.getString("userAuthAvatar").isEmpty() ? "" : base + "/images/" + user.getString("userAuthAvatar"));
            return ok(info);
        });
        endpoints.put("/android/v1/user/upUserInfoByUserID", (req, base) -> {
            JSONObject user = user(req.getString("userID"));
            if (user == null) return fail("用户不存在");
            if (req.containsKey("bindPhoneNumber")) {
                String phone = req.getString("bindPhoneNumber");
                if (userByPhone(phone) != null) return fail("该手机号已注册");
                if (!useCode(phone, req.getString("verificationCode"))) return fail("验证码错误");
                user.put("phone", phone);
            }
            for (String k : new String[]{"idName", "idNumber", "sex"}) {
                if (req.containsKey(k)) user.put(k, req.getString(k));
            }
            return ok(idOnly(user));
        });
        endpoints.put("/android/v1/user/upHeadImage", (req, base) -> {
            JSONObject user = user(req.getString("userID"));
            if (user == null) return fail("用户不存在");
            byte[] jpeg;
            try {
                jpeg = Base64.getMimeDecoder().decode(String.valueOf(req.getString("headImage")));
            } catch (IllegalArgumentException e) {
                return fail("图片格式错误");
            }
            if (jpeg.length == 0) return fail("图片为空");
            String path = "head/" + user.getString("userID") + "-" + (nextId++) + ".jpg";
            images.put(path, jpeg);
            user.put("headImage", path);
            JSONObject data = new JSONObject();
            data.put("headImage", path);
            return ok(data);
        });
        endpoints.put("/android/v1/user/logout", (req, base) -> {
            JSONObject user = userByPhone(req.getString("userName"));
            if (user == null) return fail("用户不存在");
            user.remove("token");
            return ok(new JSONObject());
        });
        endpoints.put("/android/v1/user/unregister", (req, base) -> {
            JSONObject user = userByPhone(req.getString("userName"));
            if (user == null) return fail("用户不存在");
            user.put("closed", true);
            user.remove("token");
            return ok(new JSONObject());
        });
        endpoints.put("/web/v2/user/isCloseAccount", (req, base) -> {
            JSONObject user = user(req.getString("userID"));
            JSONObject data = new JSONObject();
            data.put("isCloseAccount", user == null || user.getBooleanValue("closed") ? "close" : "open");
            return ok(data);
        });
        endpoints.put("/dev/v1/version/getNew", (req, base) -> ok(version));

        // ---- communities, rooms and applications
        endpoints.put("/android/v1/community/list", (req, base) -> {
            JSONObject user = user(first(req, "userID", "UserID"));
            JSONArray list = new JSONArray();
            for (JSONObject c : communities) {
                JSONObject item = community(c);
                item.put("communityBindState", user != null && boundCommunities(user).contains(c.getString("communityID")) ? 1 : 0);
                list.add(item);
            }
            return ok(list);
        });
        endpoints.put("/android/v1/community/getList", (req, base) -> {
            JSONObject user = user(first(req, "UserID", "userID"));
            JSONArray list = new JSONArray();
            if (user != null) {
                for (String id : boundCommunities(user)) list.add(community(find(communities, "communityID", id)));
            }
            return ok(list.isEmpty() ? new JSONObject() : list);
        });
        endpoints.put("/android/v1/building/list", (req, base) -> {
            JSONArray list = new JSONArray();
            for (JSONObject b : buildings) {
                if (b.getString("communityID").equals(req.getString("CommunityID"))) list.add(house(b));
            }
            return ok(list);
        });
        endpoints.put("/android/v1/unit/list", (req, base) -> {
            JSONArray list = new JSONArray();
            for (JSONObject u : units) {
                if (u.getString("communityID").equals(req.getString("CommunityID"))
                        && u.getString("buildingID").equals(req.getString("BuildingID"))) list.add(house(u));
            }
            return ok(list);
        });
        endpoints.put("/android/v1/room/list", (req, base) -> {
            JSONArray list = new JSONArray();
            for (JSONObject r : rooms) {
                JSONObject unit = find(units, "houseID", r.getString("unitID"));
                if (unit.getString("communityID").equals(req.getString("CommunityID"))
                        && r.getString("unitID").equals(req.getString("UnitID"))) {
                    JSONObject item = new JSONObject(new LinkedHashMap<String, Object>());
                    item.put("CommunityID", unit.getLongValue("communityID"));
                    item.put("HouseID", r.getIntValue("unitID"));
                    item.put("RoomID", r.getIntValue("roomID"));
                    item.put("RoomNum", r.getString("roomNum"));
                    JSONObject owner = owner(r);
                    item.put("MasterUserID", owner == null ? "" : owner.getString("userID"));
                    list.add(item);
                }
            }
            return ok(list);
        });
        endpoints.put("/android/v1/housing/verification", (req, base) -> {
            JSONObject user = user(req.getString("userID"));
            JSONObject room = room(req.getString("roomID"));
            if (user == null) return fail("用户不存在");
            if (room == null || !communityOf(room).equals(req.getString("communityID"))) return fail("房屋不存在");
            if (binding(user.getString("userID"), room) != null) return fail("您已绑定该房屋");
            int type = req.getIntValue("userType");
            if (type != 1 && type != 3 && type != 4) return fail("身份类型错误");
            if (type == 1 && owner(room) != null) return fail("该房屋已有业主");
            String name = req.getString("userName");
            if (name == null || name.isEmpty()) return fail("请填写真实姓名");
            // The property office's approval is outside the app: the application is approved when made.
            JSONObject b = bind(user, room, type, name, req.containsKey("invalidTime")
                    ? endOfDay(req.getLongValue("invalidTime")) : System.currentTimeMillis() + SIXTY_YEARS);
            if (user.getString("idName").isEmpty()) user.put("idName", name);
            addMessage(user.getString("userID"), communityOf(room), "房屋审核通过",
                    "您申请绑定的房屋 " + roomInfo(room).getString("roomAddress") + " 已审核通过。", 3, null, null);
            JSONObject data = new JSONObject();
            data.put("id", b.getIntValue("id"));
            return ok(data);
        });
        endpoints.put("/android/v1/approvalResults/get", (req, base) -> {
            // An approval result is news: the latest approval is handed out once, with the ones before it.
            JSONObject user = user(req.getString("userID"));
            JSONObject latest = user == null ? null : currentBinding(user);
            if (latest == null || latest.getBooleanValue("handedOut")) return ok(new JSONObject());
            for (JSONObject b : activeBindings(user.getString("userID"))) b.put("handedOut", true);
            return ok(roomInfo(room(latest.getString("roomID"))));
        });
        endpoints.put("/android/v1/housing/list", (req, base) -> {
            JSONObject user = user(req.getString("userID"));
            JSONArray list = new JSONArray();
            if (user != null) {
                for (JSONObject b : activeBindings(user.getString("userID"))) list.add(roomInfo(room(b.getString("roomID"))));
            }
            return ok(list.isEmpty() ? new JSONObject() : list);
        });
        endpoints.put("/android/v1/getAllDevInfoByUserID", (req, base) -> {
            JSONArray list = new JSONArray();
            for (JSONObject b : activeBindings(req.getString("userID"))) {
                JSONObject room = room(b.getString("roomID"));
                for (JSONObject s : stations) {
                    if (s.getString("communityID").equals(communityOf(room))
                            && (s.getIntValue("unitID") == 0 || s.getString("unitID").equals(room.getString("unitID")))) {
                        JSONObject d = new JSONObject(new LinkedHashMap<String, Object>());
                        d.put("DeviceSN", s.getString("sn"));
                        d.put("RoomNum", room.getString("roomNum"));
                        d.put("HouseGateName", s.getString("name"));
                        d.put("ConnectMode", s.getString("mode"));
                        list.add(d);
                    }
                }
            }
            return ok(list);
        });

        // ---- notices, banners, messages
        endpoints.put("/android/v1/adList/get", (req, base) -> {
            JSONArray list = new JSONArray();
            for (JSONObject b : banners) {
                if (b.getString("communityID").equals(req.getString("communityID"))
                        && (!req.containsKey("adType") || b.getString("adType").equals(req.getString("adType")))) {
                    JSONObject item = (JSONObject) b.clone();
                    item.put("imgPosition", String.valueOf(list.size() + 1));
                    item.put("adState", 1);
                    list.add(item);
                }
            }
            return ok(list);
        });
        endpoints.put("/android/v1/noticeinfo/get", (req, base) -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject n : newestFirst(notices, "makeTime")) {
                if (n.getString("communityID").equals(req.getString("communityID"))) list.add(n);
            }
            return ok(page(list, req, 1));
        });
        endpoints.put("/android/v1/newNoticeinfo/get", (req, base) -> {
            for (JSONObject n : newestFirst(notices, "makeTime")) {
                if (n.getString("communityID").equals(req.getString("communityID"))) return ok(n);
            }
            return ok(new JSONObject());
        });
        endpoints.put("/app/v1/msg/pagingList", (req, base) -> {
            List<JSONObject> list = new ArrayList<>();
            String community = req.getString("communityId");
            for (JSONObject m : newestFirst(messages, "msgCreateTime")) {
                if (m.getString("userId").equals(req.getString("userId"))
                        && (community == null || m.getString("communityId").isEmpty() || m.getString("communityId").equals(community))) {
                    list.add(m);
                }
            }
            return ok(page(list, req, 1));
        });
        endpoints.put("/app/v1/msg/setupHasBeenRead", (req, base) -> {
            JSONObject m = find(messages, "id", req.getString("id"));
            if (m == null) return fail("消息不存在");
            m.put("isRead", 1);
            m.put("msgUpdateTime", System.currentTimeMillis());
            return ok(new JSONObject());
        });

        // ---- house members and care requests
        endpoints.put("/android/v1/familyMembers/list", (req, base) -> {
            JSONArray list = new JSONArray();
            for (JSONObject b : bindings) {
                if (!b.getString("roomID").equals(req.getString("roomID"))) continue;
                JSONObject member = user(b.getString("userID"));
                JSONObject item = new JSONObject(new LinkedHashMap<String, Object>());
                item.put("userID", member.getString("userID"));
                item.put("memberId", b.getString("id"));
                item.put("memberType", b.getIntValue("userType"));
                item.put("memberPortraitUrl", member.getString("headImage").isEmpty() ? "" : base + "/images/" + member.getString("headImage"));
                item.put("memberName", b.getString("userName"));
                item.put("memberPhoneNum", member.getString("phone"));
                item.put("memberValidStatus", b.getIntValue("validStatus"));
                item.put("memberFocusStatus", care(req.getString("userID"), member.getString("userID")) == null ? 0 : 1);
                item.put("memberValidTime", b.getLongValue("validTime"));
                item.put("memberInvalidTime", b.getLongValue("invalidTime"));
                list.add(item);
            }
            return ok(list);
        });
        endpoints.put("/android/v1/familyMembers/add", (req, base) -> {
            JSONObject room = room(req.getString("roomID"));
            if (room == null) return fail("房屋不存在");
            JSONObject ownerBinding = binding(req.getString("userID"), room);
            if (ownerBinding == null || ownerBinding.getIntValue("userType") != 1) return fail("只有业主可以添加成员");
            JSONObject member = userByPhone(first(req, "memberPhoneNum", "phoneNum", "phone"));
            if (member == null) return fail("该手机号未注册");
            if (binding(member.getString("userID"), room) != null) return fail("该成员已在房屋中");
            String type = first(req, "memberType", "userType");
            String name = first(req, "memberName", "userName", "idName");
            String invalid = first(req, "memberInvalidTime", "invalidTime");
            bind(member, room, type == null || type.isEmpty() ? 3 : Integer.parseInt(type),
                    name == null || name.isEmpty() ? member.getString("idName") : name,
                    invalid == null || invalid.isEmpty() ? System.currentTimeMillis() + SIXTY_YEARS : Long.parseLong(invalid));
            return ok(idOnly(member));
        });
        endpoints.put("/android/v1/familyMembers/remove", (req, base) -> {
            JSONObject b = binding(req.getString("userID"), room(req.getString("roomID")));
            if (b == null) return fail("成员不存在");
            bindings.remove(b);
            return ok(new JSONObject());
        });
        endpoints.put("/android/v1/familyMembers/enable", (req, base) -> memberStatus(req, 1));
        endpoints.put("/android/v1/familyMembers/disable", (req, base) -> memberStatus(req, 9));
        endpoints.put("/android/v1/familyMembers/careAbout", (req, base) -> {
            String forUser = req.getString("careForUser");
            String byUser = req.getString("careByUser");
            JSONObject me = user(forUser);
            if (me == null || user(byUser) == null) return fail("用户不存在");
            if (care(forUser, byUser) == null) {
                JSONObject c = new JSONObject();
                c.put("careForUser", forUser);
                c.put("careByUser", byUser);
                c.put("communityID", req.getString("communityID"));
                c.put("authorized", false);
                cares.add(c);
                String name = me.getString("idName").isEmpty() ? me.getString("phone") : me.getString("idName");
                addMessage(byUser, req.getString("communityID"), "关注请求", name + " 请求关注您的到家状态，是否同意？", 2, forUser, byUser);
            }
            return ok(new JSONObject());
        });
        endpoints.put("/android/v1/familyMembers/cancelCareAbout", (req, base) -> {
            cares.remove(care(req.getString("careForUser"), req.getString("careByUser")));
            return ok(new JSONObject());
        });
        endpoints.put("/android/v1/familyMembers/authCareAbout", (req, base) -> {
            JSONObject c = care(req.getString("careForUser"), req.getString("careByUser"));
            if (c == null) return fail("关注请求不存在");
            c.put("authorized", true);
            return ok(new JSONObject());
        });
        endpoints.put("/android/v1/familyMembers/cancelAuthCareAbout", (req, base) -> {
            JSONObject c = care(req.getString("careForUser"), req.getString("careByUser"));
            if (c == null) return fail("关注请求不存在");
            cares.remove(c);
            return ok(new JSONObject());
        });
        endpoints.put("/android/v1/familyMembers/remind", (req, base) -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject r : newestFirst(doorRecords, "OpenDoorTime")) {
                JSONObject c = care(req.getString("careForUser"), r.getString("userID"));
                if (c == null || !c.getBooleanValue("authorized") || !r.getString("roomID").equals(req.getString("roomID"))) continue;
                JSONObject item = new JSONObject(new LinkedHashMap<String, Object>());
                item.put("idName", r.getString("UserName"));
                item.put("userID", r.getString("userID"));
                item.put("openDoorTime", r.getLongValue("OpenDoorTime"));
                item.put("captureImage", base + "/images/" + r.getString("capture"));
                item.put("openDoorType", r.getIntValue("OpenDoorType"));
                list.add(item);
            }
            return ok(page(list, req, 1));
        });

        // ---- visitors, door records, faces, feedback
        endpoints.put("/android/v1/vistlog/visitorAppoint", (req, base) -> {
            JSONObject room = room(req.getString("roomID"));
            if (room == null || binding(req.getString("userID"), room) == null) return fail("您未绑定该房屋");
            String surname = req.getString("visitorSurname");
            if (surname == null || surname.isEmpty()) return fail("请填写访客姓名");
            int password = 100000 + random.nextInt(900000);
            JSONObject v = new JSONObject(new LinkedHashMap<String, Object>());
            v.put("id", nextId++);
            v.put("communityID", communityOf(room));
            v.put("houseID", room.getIntValue("unitID"));
            v.put("roomID", room.getIntValue("roomID"));
            v.put("roomNum", room.getString("roomNum"));
            v.put("userID", req.getString("userID"));
            v.put("visitorSurname", surname);
            // Sex codes as in the profile: 1 男 / 0 女, stored as sent.
            v.put("visitorSex", req.getIntValue("visitorSex"));
            v.put("phoneNum", req.getString("phoneNum"));
            v.put("visitorType", req.getIntValue("visitorType"));
            v.put("visitTime", req.getString("visitTime"));
            v.put("validTime", req.getString("validTime"));
            v.put("invalidTime", req.getString("invalidTime"));
            v.put("makeTime", String.valueOf(System.currentTimeMillis()));
            v.put("tmpPassWord", password);
            v.put("state", 0);
            v.put("usedState", 0);
            visitors.add(v);
            JSONObject data = new JSONObject();
            data.put("tempPassword", String.valueOf(password));
            return ok(data);
        });
        endpoints.put("/android/v1/vistlog/visitorRecord", (req, base) -> {
            JSONArray list = new JSONArray();
            String community = req.getString("communityID");
            String state = req.getString("state");
            for (JSONObject v : newestFirst(visitors, "id")) {
                if (v.getString("userID").equals(req.getString("userID"))
                        && (community == null || community.isEmpty() || v.getString("communityID").equals(community))
                        && (state == null || state.isEmpty() || v.getString("state").equals(state))) list.add(v);
            }
            return ok(list);
        });
        endpoints.put("/android/v2/vistlog/getOpenDoorRecordByRoomID", (req, base) -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject r : newestFirst(doorRecords, "OpenDoorTime")) {
                if (!r.getString("roomID").equals(req.getString("roomID"))) continue;
                JSONObject item = new JSONObject(new LinkedHashMap<String, Object>());
                item.put("CaptureImage", base + "/images/" + r.getString("capture"));
                for (String k : new String[]{"HouseGateName", "UserName", "OpenDoorTime", "OpenDoorType", "UserType"}) {
                    item.put(k, r.get(k));
                }
                list.add(item);
            }
            return ok(page(list, req, 0));
        });
        endpoints.put("/app/v1/face/snapshot", (req, base) -> {
            JSONObject s = find(stations, "sn", req.getString("uuid"));
            if (s == null) return fail("设备不存在");
            if (!s.getBooleanValue("online")) return fail("设备不在线");
            String path = "snapshot/" + s.getString("sn") + "-" + (nextId++) + ".png";
            images.put(path, StubServer.png());
            JSONObject data = new JSONObject();
            data.put("url", base + "/images/" + path);
            return ok(data);
        });
        endpoints.put("/app/v1/face/list", (req, base) -> {
            JSONArray list = new JSONArray();
            for (JSONObject b : bindings) {
                if (!b.getString("roomID").equals(req.getString("roomID"))) continue;
                JSONObject item = new JSONObject();
                item.put("userID", b.getString("userID"));
                item.put("idName", b.getString("userName"));
                item.put("roomID", b.getString("roomID"));
                list.add(item);
            }
            return ok(list);
        });
        endpoints.put("/app/v1/feed_back/add", (req, base) -> {
            String content = req.getString("feedBackContent");
            if (content == null || content.trim().isEmpty()) return fail("反馈内容不能为空");
            JSONObject f = new JSONObject();
            f.put("id", nextId++);
            f.put("feedBackTitle", req.getString("feedBackTitle"));
            f.put("feedBackContent", content);
            f.put("makeTime", System.currentTimeMillis());
            feedbacks.add(f);
            System.out.println("[feedback] " + f.getString("feedBackTitle") + ": " + content);
            JSONObject data = new JSONObject();
            data.put("id", f.getIntValue("id"));
            return ok(data);
        });
    }

    // ---- hooks used by StubServer's public methods

    JSONObject station(String sn) {
        return find(stations, "sn", sn);
    }

    JSONObject account(String userID) {
        return user(userID);
    }

    String lastSmsCode(String phone) {
        return sentCodes.get(phone);
    }

    int addNotice(String communityID, String title, String content, long makeTime, String unit) {
        JSONObject n = new JSONObject(new LinkedHashMap<String, Object>());
        n.put("id", nextId++);
        n.put("communityID", communityID);
        n.put("noticeTitle", title);
        n.put("noticeContent", content);
        n.put("makeTime", makeTime);
        n.put("unit", unit == null ? "物业服务中心" : unit);
        notices.add(n);
        return n.getIntValue("id");
    }

    int addMessage(String userID, String communityID, String title, String content, int type, String careForUser, String careByUser) {
        JSONObject m = new JSONObject(new LinkedHashMap<String, Object>());
        long now = System.currentTimeMillis();
        m.put("id", nextId++);
        m.put("userId", userID);
        m.put("communityId", communityID == null ? "" : communityID);
        m.put("msgTitle", title);
        m.put("msgContent", content);
        m.put("msgType", type);
        m.put("isRead", 0);
        m.put("msgCreateTime", now);
        m.put("msgUpdateTime", now);
        m.put("careForUser", careForUser == null ? "" : careForUser);
        m.put("careByUser", careByUser == null ? "" : careByUser);
        m.put("unit", "物业服务中心");
        messages.add(m);
        return m.getIntValue("id");
    }

    String addCareRequest(String phone, String userID, String communityID) {
        JSONObject from = userByPhone(phone) != null ? userByPhone(phone) : newUser(phone, "", null);
        JSONObject req = new JSONObject();
        req.put("communityID", communityID);
        req.put("careForUser", from.getString("userID"));
        req.put("careByUser", userID);
        handle("/android/v1/familyMembers/careAbout", req, null);
        return from.getString("userID");
    }

    int addDoorRecord(String sn, String roomID, String userID, int openDoorType) {
        JSONObject s = find(stations, "sn", sn);
        JSONObject room = room(roomID);
        if (s == null || room == null) throw new IllegalArgumentException("unknown door station or room: " + sn + ", " + roomID);
        JSONObject user = user(userID);
        JSONObject b = user == null ? null : binding(userID, room);
        JSONObject r = new JSONObject();
        r.put("id", nextId++);
        r.put("roomID", room.getString("roomID"));
        r.put("userID", userID == null ? "" : userID);
        r.put("HouseGateName", s.getString("name"));
        r.put("UserName", b != null ? b.getString("userName") : user != null ? user.getString("phone") : "访客");
        r.put("UserType", b != null ? b.getIntValue("userType") : 10);
        r.put("OpenDoorTime", System.currentTimeMillis());
        r.put("OpenDoorType", openDoorType);
        r.put("capture", "capture/" + r.getIntValue("id") + ".png");
        images.put(r.getString("capture"), StubServer.png());
        doorRecords.add(r);
        return r.getIntValue("id");
    }

    // ---- helpers

    static JSONObject ok(Object data) {
        JSONObject r = new JSONObject(new LinkedHashMap<String, Object>());
        r.put("code", 200);
        r.put("msg", "success");
        r.put("data", data);
        return r;
    }

    static JSONObject fail(String errstr) {
        JSONObject data = new JSONObject();
        data.put("errstr", errstr);
        JSONObject r = new JSONObject(new LinkedHashMap<String, Object>());
        r.put("code", 400);
        r.put("msg", errstr);
        r.put("data", data);
        return r;
    }

    private JSONObject sendCode(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) return fail("手机号格式有误");
        String code = String.format("%06d", random.nextInt(1000000));
        validCodes.put(phone, code);
        sentCodes.put(phone, code);
        // The SMS gateway stand-in: the code is "sent" by printing it.
        System.out.println("[sms] " + phone + " " + code);
        return ok(new JSONObject());
    }

    private boolean useCode(String phone, String code) {
        if (phone == null || code == null || !code.equals(validCodes.get(phone))) return false;
        validCodes.remove(phone);
        return true;
    }

    private JSONObject newUser(String phone, String password, String userID) {
        JSONObject u = new JSONObject();
        if (userID == null) {
            userID = String.valueOf(nextUserId);
        }
        nextUserId = Math.max(nextUserId, Integer.parseInt(userID) + 1);
        u.put("userID", userID);
        u.put("phone", phone);
        u.put("password", password.toLowerCase());
        for (String k : new String[]{"idName", "idNumber", "sex", "headImage", "userAuthAvatar"}) u.put(k, "");
        users.add(u);
        return u;
    }

    private JSONObject session(JSONObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        user.put("token", token);
        JSONObject data = new JSONObject();
        data.put("UserId", user.getString("userID"));
        data.put("userID", user.getString("userID"));
        data.put("token", token);
        return data;
    }

    private static JSONObject idOnly(JSONObject user) {
        JSONObject data = new JSONObject();
        data.put("userID", user.getString("userID"));
        return data;
    }

    private JSONObject user(String userID) {
        return userID == null ? null : find(users, "userID", userID);
    }

    private JSONObject userByPhone(String phone) {
        return phone == null ? null : find(users, "phone", phone);
    }

    private int userType(JSONObject user) {
        JSONObject b = currentBinding(user);
        return b == null ? 0 : b.getIntValue("userType");
    }

    private JSONObject room(String roomID) {
        return roomID == null ? null : find(rooms, "roomID", roomID);
    }

    private String communityOf(JSONObject room) {
        return find(units, "houseID", room.getString("unitID")).getString("communityID");
    }

    private JSONObject roomInfo(JSONObject room) {
        JSONObject unit = find(units, "houseID", room.getString("unitID"));
        JSONObject building = find(buildings, "houseID", unit.getString("buildingID"));
        JSONObject c = find(communities, "communityID", unit.getString("communityID"));
        JSONObject info = new JSONObject(new LinkedHashMap<String, Object>());
        info.put("houseID", unit.getString("houseID"));
        info.put("roomNum", room.getString("roomNum"));
        info.put("addressDesc", c.getString("addressDesc"));
        info.put("roomAddress", c.getString("communityName") + building.getString("houseName") + unit.getString("houseName") + room.getString("roomNum"));
        info.put("regionDesc", c.getString("regionDesc"));
        info.put("communityName", c.getString("communityName"));
        info.put("communityID", c.getString("communityID"));
        info.put("roomID", room.getString("roomID"));
        return info;
    }

    private static JSONObject community(JSONObject c) {
        JSONObject item = new JSONObject(new LinkedHashMap<String, Object>());
        item.put("communityID", c.getString("communityID"));
        item.put("communityName", c.getString("communityName"));
        item.put("regionDesc", c.getString("regionDesc"));
        item.put("addressDesc", c.getString("addressDesc"));
        return item;
    }

    private static JSONObject house(JSONObject h) {
        JSONObject item = new JSONObject(new LinkedHashMap<String, Object>());
        item.put("id", h.getLongValue("houseID"));
        item.put("communityID", h.getLongValue("communityID"));
        item.put("houseID", h.getLongValue("houseID"));
        item.put("houseName", h.getString("houseName"));
        item.put("houseType", h.containsKey("buildingID") ? 2 : 1);
        item.put("houseImage", "");
        item.put("makeTime", "");
        return item;
    }

    private JSONObject bind(JSONObject user, JSONObject room, int type, String name, long invalidTime) {
        JSONObject b = new JSONObject();
        b.put("id", nextId++);
        b.put("userID", user.getString("userID"));
        b.put("roomID", room.getString("roomID"));
        b.put("userType", type);
        b.put("userName", name == null ? "" : name);
        b.put("validTime", System.currentTimeMillis());
        b.put("invalidTime", invalidTime);
        b.put("validStatus", 1);
        bindings.add(b);
        return b;
    }

    /** A tenant's expiry day counts to its end: the start of the next day. */
    private static long endOfDay(long time) {
        ZoneId zone = ZoneId.systemDefault();
        return Instant.ofEpochMilli(time).atZone(zone).toLocalDate().plusDays(1).atStartOfDay(zone).toInstant().toEpochMilli();
    }

    private JSONObject binding(String userID, JSONObject room) {
        if (userID == null || room == null) return null;
        for (JSONObject b : bindings) {
            if (b.getString("userID").equals(userID) && b.getString("roomID").equals(room.getString("roomID"))) return b;
        }
        return null;
    }

    private JSONObject owner(JSONObject room) {
        for (JSONObject b : bindings) {
            if (b.getString("roomID").equals(room.getString("roomID")) && b.getIntValue("userType") == 1) return user(b.getString("userID"));
        }
        return null;
    }

    private List<JSONObject> activeBindings(String userID) {
        List<JSONObject> list = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (JSONObject b : bindings) {
            if (b.getString("userID").equals(userID) && b.getIntValue("validStatus") == 1 && b.getLongValue("invalidTime") > now) list.add(b);
        }
        return list;
    }

    /** The room the app treats as current: the user's latest approved room. */
    private JSONObject currentBinding(JSONObject user) {
        List<JSONObject> list = activeBindings(user.getString("userID"));
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    private List<String> boundCommunities(JSONObject user) {
        List<String> ids = new ArrayList<>();
        for (JSONObject b : activeBindings(user.getString("userID"))) {
            String id = communityOf(room(b.getString("roomID")));
            if (!ids.contains(id)) ids.add(id);
        }
        return ids;
    }

    private JSONObject memberStatus(JSONObject req, int status) {
        JSONObject b = binding(req.getString("userID"), room(req.getString("roomID")));
        if (b == null) return fail("成员不存在");
        b.put("validStatus", status);
        return ok(new JSONObject());
    }

    private JSONObject care(String forUser, String byUser) {
        for (JSONObject c : cares) {
            if (c.getString("careForUser").equals(forUser) && c.getString("careByUser").equals(byUser)) return c;
        }
        return null;
    }

    /** {"result": [...]} for page "current" (first page numbered firstPage) of pageSize items. */
    private static JSONObject page(List<JSONObject> all, JSONObject req, int firstPage) {
        int size = req.containsKey("pageSize") ? Math.max(1, req.getIntValue("pageSize")) : 20;
        int index = (req.containsKey("current") ? req.getIntValue("current") : firstPage) - firstPage;
        JSONArray result = new JSONArray();
        for (int i = Math.max(0, index) * size; index >= 0 && i < all.size() && result.size() < size; i++) {
            result.add(all.get(i));
        }
        JSONObject data = new JSONObject(new LinkedHashMap<String, Object>());
        data.put("result", result);
        data.put("total", all.size());
        return data;
    }

    private static List<JSONObject> newestFirst(List<JSONObject> list, String key) {
        List<JSONObject> sorted = new ArrayList<>(list);
        sorted.sort((a, b) -> a.getLongValue(key) != b.getLongValue(key) ? Long.compare(b.getLongValue(key), a.getLongValue(key))
                : Long.compare(b.getLongValue("id"), a.getLongValue("id")));
        return sorted;
    }

    private static JSONObject find(List<JSONObject> list, String key, String value) {
        for (JSONObject o : list) {
            if (String.valueOf(o.get(key)).equals(value)) return o;
        }
        return null;
    }

    private static String first(JSONObject req, String... keys) {
        for (String k : keys) {
            if (req.containsKey(k)) return req.getString(k);
        }
        return null;
    }

    private static List<JSONObject> list(JSONArray array) {
        List<JSONObject> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.size(); i++) list.add(array.getJSONObject(i));
        }
        return list;
    }

    private static void addAll(List<JSONObject> to, JSONArray array) {
        to.addAll(list(array));
    }
}
