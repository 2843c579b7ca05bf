// Stand-in for the app's OA web service, used by the app's runs and tests: the 31 methods it answers.
// Data (top-level keys of the data file): users, ous, partTimeJobs, todos, workflowTemplate, notices,
// schedules, opinions, addressGroups, addressUsers, messages, folders, files, app; created on use:
// attachments, images, signatures, loginTimes. Every answer is {ReturnInfo, BusinessInfo, UserArea}.
package stub.oaserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Predicate;

final class Methods {
    static final List<String> NAMES = Arrays.asList("User_Login", "User_AddLoginTimes", "User_GetPhoto",
            "User_UploadPhoto", "App_GetNewVersion", "User_GetWaitHandleCount", "Handle_GetTPBidderUnHandleList",
            "ZBGG_GetList", "KaibiaoSchedule_GetList", "Workflow_GetInfo", "Workflow_GetDetail",
            "Workflow_GetOpinionList", "Workflow_Agree", "Workflow_Submit", "OU_GetList", "OU_GetPartTimeList",
            "User_GetList", "AddressBook_GetList", "User_UpdateInfo", "NetDisk_GetFolderContent",
            "NetDisk_GetFileList", "NetDisk_CreateFolder", "NetDisk_DeleteFolder", "NetDisk_DeleteFile",
            "NetDisk_Copy", "NetDisk_Upload", "Message_GetList", "Message_Send", "File_Upload", "Image_Upload",
            "Signature_Save");
    static final String[] USER_FIELDS = {"UserGuid", "LoginID", "DisplayName", "OUGuid", "OrderNumber", "Title",
            "TelephoneOffice", "TelephoneHome", "Mobile", "Email", "Sex", "Fax", "PostalAddress", "PostalCode",
            "PhotoUrl", "Description", "ShortMobile", "QQNumber", "NTXExtNumber", "NamePYShou", "SequenceId", "Mark"};
    static final String[] FOLDER = {"FolderGuid", "FolderName", "ParentGuid", "OUGuid", "CreateDate"};
    static final String[] FILE = {"FileGuid", "FileName", "FileSize", "FolderGuid", "OUGuid", "UploadDate"};

    /** A business failure: BusinessInfo.Code "0" with this description. */
    static final class Fail extends RuntimeException {
        Fail(String msg) { super(msg); }
    }

    private final JsonObject data;

    Methods(JsonObject data) { this.data = data; }

    JsonObject answer(String method, String body, String base) {
        JsonObject ret = info("1", ""), bus = info("1", ""), area = new JsonObject();
        if (!NAMES.contains(method)) {
            ret = info("0", "未知的接口:" + method);
        } else {
            JsonObject req = null;
            try {
                JsonElement e = JsonParser.parseString(body);
                if (e.isJsonObject()) req = e.getAsJsonObject();
            } catch (RuntimeException ignored) { }
            if (req == null) {
                ret = info("0", "请求格式错误");
            } else try {
                JsonElement p = req.get("paras");
                area = call(method, p != null && p.isJsonObject() ? p.getAsJsonObject() : new JsonObject(), base);
            } catch (Fail f) {
                bus = info("0", f.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                ret = info("0", "服务器内部错误:" + e);
            }
        }
        JsonObject a = new JsonObject();
        a.add("ReturnInfo", ret);
        a.add("BusinessInfo", bus);
        a.add("UserArea", area);
        return a;
    }

    private JsonObject call(String m, JsonObject p, String base) {
        String me = s(p, "UserGuid");
        JsonObject r = new JsonObject();
        switch (m) {
        case "User_Login": {
            JsonObject u = userByLogin(s(p, "LoginID"));
            if (u == null || !md5(s(u, "Password")).equalsIgnoreCase(s(p, "Password"))) throw new Fail("用户名或密码错误");
            r = pick(u, "UserGuid", "DisplayName", "OUGuid");
            JsonObject ou = find("ous", "OUGuid", s(u, "OUGuid"));
            put(r, "OUName", ou == null ? "" : s(ou, "OUName"));
            put(r, "OAVersion", s(obj(data, "app"), "OAVersion"));
            put(r, "PhotoUrl", s(u, "PhotoUrl"));
            put(r, "userToken", UUID.randomUUID().toString().replace("-", ""));
            put(r, "ValidateType", "newtoken");
            return r;
        }
        case "User_AddLoginTimes": {
            int n = num(s(data, "loginTimes"), 0) + 1;
            data.addProperty("loginTimes", n);
            put(r, "LoginTimes", "" + n);
            return r;
        }
        case "User_GetPhoto":
            return pick(user(me), "PhotoUrl");
        case "User_UploadPhoto": {
            JsonObject u = userByLogin(s(p, "LoginID"));
            if (u == null) throw new Fail("用户不存在");
            put(u, "PhotoUrl", URLDecoder.decode(s(p, "FilePath"), StandardCharsets.UTF_8));
            return pick(u, "PhotoUrl");
        }
        case "App_GetNewVersion":
            return pick(obj(data, "app"), "Version", "AppName");
        case "User_GetWaitHandleCount":
            put(r, "WaitHandleCount", "" + rows("todos", t -> open(t) && s(t, "UserGuid").equals(me)).size());
            return r;
        case "Handle_GetTPBidderUnHandleList": {
            List<JsonObject> l = rows("todos", t -> open(t) && s(t, "UserGuid").equals(me)
                    && s(t, "Title").contains(s(p, "KeyWord")) && eqOrAll(t, p, "HandleType") && eqOrAll(t, p, "MessageType"));
            l.sort((a, b) -> s(b, "GenerateDate").compareTo(s(a, "GenerateDate")));
            r.add("HandleList", list(page(l, p), null, "MessageItemGuid", "Title", "SenderName", "GenerateDate",
                    "HandleType", "MessageType", "CanHanle"));
            return r;
        }
        case "ZBGG_GetList":
            r.add("InfoList", list(page(rows("notices", n -> s(n, "Gonggaotitle").contains(s(p, "KeyWord"))), p), null,
                    "RowGuid", "Gonggaotitle", "Url", "Ggsenderdate", "Ggtype", "PviGuid"));
            return r;
        case "KaibiaoSchedule_GetList": {
            String from = s(p, "KaibiaoTimeStart"), to = s(p, "KaibiaoTimeEnd");
            List<JsonObject> l = rows("schedules", k -> {
                String d = day(s(k, "Kaibiaodate"));
                return (from.isEmpty() || d.compareTo(day(from)) >= 0) && (to.isEmpty() || d.compareTo(day(to)) <= 0)
                        && s(k, "BiaoDuanName").contains(s(p, "KeyWord")) && eqOrAll(k, p, "IsKaibiao");
            });
            r.add("InfoList", list(page(l, p), null, "RowGuid", "BiaoDuanNo", "BiaoDuanName", "IsKaibiao",
                    "Kaibiaodate", "Kaibiaoroom", "Url"));
            return r;
        }
        case "Workflow_GetInfo":
        case "Workflow_GetDetail":
            r.add("Workflowinfo", workflow(todo(p)));
            return r;
        case "Workflow_GetOpinionList":
            r.add("OpinionList", list(rows("opinions", o -> s(o, "UserGuid").isEmpty() || s(o, "UserGuid").equals(me)),
                    "OpinionInfo", "OpinionGuid", "Opinion"));
            return r;
        case "Workflow_Agree":
        case "Workflow_Submit": {
            JsonObject t = todo(p);
            JsonObject wf = workflow(t);
            JsonObject own = obj(t, "Workflowinfo");
            if (own == null) t.add("Workflowinfo", own = new JsonObject());
            if (!(own.get("FlowInfoLst") instanceof JsonArray)) own.add("FlowInfoLst", wf.getAsJsonArray("FlowInfoLst"));
            JsonObject f = new JsonObject();
            put(f, "ActivityName", s(obj(wf, "ActivityInfo"), "ActivityName"));
            put(f, "UserName", s(find("users", "UserGuid", me), "DisplayName"));
            put(f, "HandleDate", now());
            put(f, "Opinion", s(p, "Opinion"));
            own.getAsJsonArray("FlowInfoLst").add(wrap("FlowInfo", f));
            put(t, "Handled", "1");
            return r;
        }
        case "OU_GetList": {
            JsonArray a = new JsonArray();
            for (JsonObject o : rows("ous", x -> true)) {
                JsonObject v = pick(o, "OUGuid", "OUName", "ParentOUGuid", "HasChildOu", "HasChildUser", "OrderNum", "NamePYShou", "Mark");
                String g = s(o, "OUGuid");
                if (!o.has("HasChildOu")) put(v, "HasChildOu", rows("ous", x -> s(x, "ParentOUGuid").equals(g)).isEmpty() ? "0" : "1");
                if (!o.has("HasChildUser")) put(v, "HasChildUser", find("users", "OUGuid", g) == null ? "0" : "1");
                a.add(wrap("OuInfo", v));
            }
            r.add("OuList", a);
            return r;
        }
        case "OU_GetPartTimeList":
            r.add("InfoList", list(rows("partTimeJobs", x -> true), "Info", "OUGuid", "OrderNumber", "Tel", "Title",
                    "UserGuid", "User_OrderNumber"));
            return r;
        case "User_GetList": {
            List<JsonObject> all = rows("users", x -> true);
            put(r, "UserCount", "" + all.size());
            r.add("UserList", list(page(all, p), "UserInfo", USER_FIELDS));
            return r;
        }
        case "AddressBook_GetList":
            r.add("GroupList", list(rows("addressGroups", g -> s(g, "UserGuid").equals(me)), "GroupInfo", "GroupGuid", "GroupName"));
            r.add("UserList", list(rows("addressUsers", g -> s(g, "UserGuid").equals(me)), "UserInfo", "ObjectGuid", "ObjectName"));
            return r;
        case "User_UpdateInfo": {
            JsonObject u = user(me);
            JsonElement j;
            try {
                j = JsonParser.parseString(s(p, "JsonParams"));
            } catch (RuntimeException e) {
                j = null;
            }
            if (j == null || !j.isJsonObject()) throw new Fail("参数格式错误");
            for (String k : j.getAsJsonObject().keySet())
                if (!k.equals("UserGuid")) put(u, k, s(j.getAsJsonObject(), k));
            return r;
        }
        case "NetDisk_GetFolderContent":
            return folder(s(p, "FolderGuid"), "ALL".equalsIgnoreCase(s(p, "Scope")) ? null : s(p, "OUGuid"));
        case "NetDisk_GetFileList":
            return folder(s(p, "FolderGuid"), null);
        case "NetDisk_CreateFolder": {
            String name = s(p, "FolderName").trim(), parent = s(p, "ParentGuid");
            if (name.isEmpty()) throw new Fail("文件夹名称不能为空");
            if (!rows("folders", f -> s(f, "ParentGuid").equals(parent) && s(f, "FolderName").equals(name)).isEmpty())
                throw new Fail("文件夹已存在");
            JsonObject f = new JsonObject();
            put(f, "FolderGuid", guid());
            put(f, "FolderName", name);
            put(f, "ParentGuid", parent);
            put(f, "OUGuid", myOu(me));
            put(f, "CreateDate", now());
            arr("folders").add(f);
            return pick(f, "FolderGuid");
        }
        case "NetDisk_DeleteFolder": {
            JsonObject f = find("folders", "FolderGuid", s(p, "FolderGuid"));
            if (f == null) throw new Fail("文件夹不存在");
            Set<String> gone = new HashSet<>();
            for (JsonObject x : subtree(f)) gone.add(s(x, "FolderGuid"));
            remove("folders", x -> gone.contains(s(x, "FolderGuid")));
            remove("files", x -> gone.contains(s(x, "FolderGuid")));
            return r;
        }
        case "NetDisk_DeleteFile": {
            String g = s(p, "FileGuid");
            if (find("files", "FileGuid", g) == null) throw new Fail("文件不存在");
            remove("files", x -> s(x, "FileGuid").equals(g));
            return r;
        }
        case "NetDisk_Copy": {
            boolean isFile = "1".equals(s(p, "IsFile"));
            JsonObject src = find(isFile ? "files" : "folders", isFile ? "FileGuid" : "FolderGuid", s(p, "SourceGuid"));
            if (src == null) throw new Fail("文件不存在");
            put(r, "NewGuid", isFile ? copyFile(src, s(p, "TargetGuid")) : copyFolder(src, s(p, "TargetGuid")));
            return r;
        }
        case "NetDisk_Upload": {
            JsonArray guids = new JsonArray();
            for (JsonObject f : uploads(p, "FileGuid", "FileName", "FileSize", "FolderGuid", "OUGuid", "UploadDate")) {
                put(f, "FolderGuid", s(p, "AttachGuid"));
                put(f, "OUGuid", myOu(me));
                arr("files").add(f);
                guids.add(s(f, "FileGuid"));
            }
            r.add("FileGuids", guids);
            return r;
        }
        case "Message_GetList": {
            List<JsonObject> l = rows("messages", x -> s(x, "Target").isEmpty() || s(x, "Target").equals("1") || s(x, "Target").equals(me));
            Collections.reverse(l);   // stable sort below: among equal SendTimes the later row comes first
            l.sort((a, b) -> s(b, "SendTime").compareTo(s(a, "SendTime")));
            JsonObject sys = new JsonObject();
            sys.add("InfoList", list(l, "Info", "MessageGuid", "Title", "Content", "SendUserName", "SendTime"));
            r.add("SystemMessage", sys);
            return r;
        }
        case "Message_Send": {
            String c = s(p, "Content");
            JsonObject msg = new JsonObject();
            put(msg, "MessageGuid", guid());
            put(msg, "Title", c.codePointCount(0, c.length()) > 20 ? c.substring(0, c.offsetByCodePoints(0, 20)) : c);
            put(msg, "Content", c);
            put(msg, "SendUserName", s(find("users", "UserGuid", me), "DisplayName"));
            put(msg, "SendTime", now());
            put(msg, "Target", s(p, "Target"));
            arr("messages").add(msg);
            return pick(msg, "MessageGuid");
        }
        case "File_Upload": {
            JsonArray guids = new JsonArray();
            for (JsonObject f : uploads(p, "AttachGuid", "FileName", "FileSize", "UserGuid", "UploadDate")) {
                put(f, "UserGuid", me);
                arr("attachments").add(f);
                guids.add(s(f, "AttachGuid"));
            }
            r.add("AttachGuids", guids);
            return r;
        }
        case "Image_Upload": {
            if (s(p, "ImageData").trim().isEmpty()) throw new Fail("图片为空");
            byte[] b = decode(s(p, "ImageData"), "图片格式错误");
            JsonObject img = new JsonObject();
            put(img, "ImageGuid", guid());
            put(img, "Extension", s(p, "Extension"));
            put(img, "UserGuid", me);
            put(img, "ImageData", Base64.getEncoder().encodeToString(b));
            arr("images").add(img);
            put(r, "ImageGuid", s(img, "ImageGuid"));
            put(r, "ImageUrl", base + "/image/" + s(img, "ImageGuid") + s(img, "Extension"));
            return r;
        }
        case "Signature_Save": {
            JsonObject sig = pick(p, "UserGuid", "SignerId", "SignatureData");
            put(sig, "SignatureGuid", guid());
            arr("signatures").add(sig);
            return pick(sig, "SignatureGuid");
        }
        default:
            throw new IllegalStateException(m);
        }
    }

    /** A user's PhotoUrl by UserGuid, "" when the user has none or is unknown. */
    String photoUrl(String userGuid) { return s(find("users", "UserGuid", userGuid), "PhotoUrl"); }

    /** Bytes of an uploaded image by "<ImageGuid><Extension>", or null. */
    byte[] image(String name) {
        for (JsonObject i : rows("images", x -> true))
            if ((s(i, "ImageGuid") + s(i, "Extension")).equals(name)) return Base64.getDecoder().decode(s(i, "ImageData"));
        return null;
    }

    // ---- to-dos ----
    private static boolean open(JsonObject t) { return !"1".equals(s(t, "Handled")); }

    private JsonObject todo(JsonObject p) {
        String g = s(p, "MessageItemGuid"), w = s(p, "WorkItemGuid");
        for (JsonObject t : rows("todos", x -> true))
            if (g.isEmpty() ? !w.isEmpty() && workItem(t).equals(w) : s(t, "MessageItemGuid").equals(g))
                if (open(t)) return t;
        throw new Fail("待办不存在或已处理");
    }

    private static String workItem(JsonObject t) {
        return s(t, "WorkItemGuid").isEmpty() ? "wi-" + s(t, "MessageItemGuid") : s(t, "WorkItemGuid");
    }

    /** data.workflowTemplate with the item's own Workflowinfo laid over it (objects merged one level deep). */
    private JsonObject workflow(JsonObject t) {
        JsonObject wf = data.has("workflowTemplate") ? obj(data, "workflowTemplate").deepCopy() : new JsonObject();
        JsonObject own = obj(t, "Workflowinfo");
        if (own != null) for (String k : own.keySet()) {
            JsonElement v = own.get(k), under = wf.get(k);
            if (v.isJsonObject() && under != null && under.isJsonObject())
                for (String k2 : v.getAsJsonObject().keySet()) under.getAsJsonObject().add(k2, v.getAsJsonObject().get(k2).deepCopy());
            else wf.add(k, v.deepCopy());
        }
        String g = s(t, "MessageItemGuid");
        JsonObject w = new JsonObject();
        put(w, "WorkItemGuid", workItem(t));
        put(w, "ProcessVersionInstanceGuid", s(t, "ProcessVersionInstanceGuid").isEmpty() ? "pvi-" + g : s(t, "ProcessVersionInstanceGuid"));
        put(w, "MessageItemGuid", g);
        wf.add("WaitHandleInfo", w);
        if (s(wf, "ProcessGuid").isEmpty()) put(wf, "ProcessGuid", "pro-" + g);
        if (!(wf.get("FlowInfoLst") instanceof JsonArray)) wf.add("FlowInfoLst", new JsonArray());
        return JsonParser.parseString(wf.toString().replace("{MessageItemGuid}", g)).getAsJsonObject();
    }

    // ---- net disk ----
    private JsonObject folder(String g, String ou) {
        JsonObject r = new JsonObject();
        r.add("FolderList", list(rows("folders", f -> s(f, "ParentGuid").equals(g) && (ou == null || s(f, "OUGuid").equals(ou))), "FolderInfo", FOLDER));
        r.add("ChildFilesList", list(rows("files", f -> s(f, "FolderGuid").equals(g) && (ou == null || s(f, "OUGuid").equals(ou))), "ChildFilesInfo", FILE));
        return r;
    }

    /** The folder and all folders below it. */
    private List<JsonObject> subtree(JsonObject f) {
        List<JsonObject> l = new ArrayList<>(Collections.singletonList(f));
        for (int i = 0; i < l.size(); i++) {
            String g = s(l.get(i), "FolderGuid");
            l.addAll(rows("folders", x -> s(x, "ParentGuid").equals(g)));
        }
        return l;
    }

    private String copyFile(JsonObject src, String target) {
        JsonObject c = src.deepCopy();
        put(c, "FileGuid", guid());
        put(c, "FolderGuid", target);
        put(c, "UploadDate", now());
        arr("files").add(c);
        return s(c, "FileGuid");
    }

    private String copyFolder(JsonObject src, String target) {
        List<JsonObject> tree = subtree(src);   // taken before copying, so a copy into itself ends
        List<JsonObject> files = new ArrayList<>();
        for (JsonObject f : tree) files.addAll(rows("files", x -> s(x, "FolderGuid").equals(s(f, "FolderGuid"))));
        Map<String, String> ids = new HashMap<>();
        for (JsonObject f : tree) ids.put(s(f, "FolderGuid"), guid());
        for (JsonObject f : tree) {
            JsonObject c = f.deepCopy();
            put(c, "FolderGuid", ids.get(s(f, "FolderGuid")));
            put(c, "ParentGuid", f == src ? target : ids.get(s(f, "ParentGuid")));
            put(c, "CreateDate", now());
            arr("folders").add(c);
        }
        for (JsonObject f : files) copyFile(f, ids.get(s(f, "FolderGuid")));
        return ids.get(s(src, "FolderGuid"));
    }

    /** New records for paras.Files [{FileName, FileContent (Base64)}]: guid in keys[0], FileSize = decoded bytes. */
    private List<JsonObject> uploads(JsonObject p, String... keys) {
        List<JsonObject> l = new ArrayList<>();
        JsonElement files = p.get("Files");
        if (files instanceof JsonArray) for (JsonElement e : files.getAsJsonArray()) {
            JsonObject in = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            JsonObject f = pick(new JsonObject(), keys);
            put(f, keys[0], guid());
            put(f, "FileName", s(in, "FileName"));
            put(f, "FileSize", "" + decode(s(in, "FileContent"), "文件内容格式错误").length);
            put(f, "UploadDate", now());
            put(f, "FileContent", s(in, "FileContent"));
            l.add(f);
        }
        return l;
    }

    private static byte[] decode(String b64, String failure) {
        try {
            return Base64.getMimeDecoder().decode(b64);
        } catch (IllegalArgumentException e) {
            throw new Fail(failure);
        }
    }

    // ---- users ----
    private JsonObject user(String g) {
        JsonObject u = find("users", "UserGuid", g);
        if (u == null) throw new Fail("用户不存在");
        return u;
    }

    private JsonObject userByLogin(String id) {
        for (JsonObject u : rows("users", x -> true)) if (!id.isEmpty() && s(u, "LoginID").equalsIgnoreCase(id)) return u;
        return null;
    }

    private String myOu(String me) { return s(find("users", "UserGuid", me), "OUGuid"); }

    // ---- plumbing ----
    JsonArray arr(String name) {
        if (!(data.get(name) instanceof JsonArray)) data.add(name, new JsonArray());
        return data.getAsJsonArray(name);
    }

    private List<JsonObject> rows(String name, Predicate<JsonObject> keep) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : arr(name)) if (e.isJsonObject() && keep.test(e.getAsJsonObject())) l.add(e.getAsJsonObject());
        return l;
    }

    private JsonObject find(String name, String key, String value) {
        for (JsonObject o : rows(name, x -> true)) if (s(o, key).equals(value)) return o;
        return null;
    }

    private void remove(String name, Predicate<JsonObject> gone) {
        JsonArray a = arr(name);
        for (int i = a.size() - 1; i >= 0; i--) if (a.get(i).isJsonObject() && gone.test(a.get(i).getAsJsonObject())) a.remove(i);
    }

    private static List<JsonObject> page(List<JsonObject> l, JsonObject p) {
        int index = Math.max(1, num(s(p, "CurrentPageIndex"), 1)), size = num(s(p, "PageSize"), 0);
        if (size <= 0) return l;
        long from = (long) (index - 1) * size;
        return from >= l.size() ? new ArrayList<>() : l.subList((int) from, (int) Math.min(l.size(), from + size));
    }

    /** The rows as [{wrapper: {keys...}}], or plain [{keys...}] when wrapper is null. */
    private static JsonArray list(List<JsonObject> l, String wrapper, String... keys) {
        JsonArray a = new JsonArray();
        for (JsonObject o : l) a.add(wrapper == null ? pick(o, keys) : wrap(wrapper, pick(o, keys)));
        return a;
    }

    /** Only these keys; a missing one is "", a number becomes its text. */
    private static JsonObject pick(JsonObject o, String... keys) {
        JsonObject r = new JsonObject();
        for (String k : keys) {
            JsonElement v = o == null ? null : o.get(k);
            r.add(k, v == null || v.isJsonNull() ? new JsonPrimitive("") : v.isJsonPrimitive() ? new JsonPrimitive(v.getAsString()) : v.deepCopy());
        }
        return r;
    }

    private static JsonObject wrap(String key, JsonObject v) {
        JsonObject o = new JsonObject();
        o.add(key, v);
        return o;
    }

    private static boolean eqOrAll(JsonObject row, JsonObject p, String key) {
        return s(p, key).isEmpty() || s(row, key).equals(s(p, key));
    }

    static String s(JsonObject o, String key) {
        JsonElement v = o == null ? null : o.get(key);
        return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    private static JsonObject obj(JsonObject o, String key) {
        JsonElement v = o == null ? null : o.get(key);
        return v != null && v.isJsonObject() ? v.getAsJsonObject() : null;
    }

    private static void put(JsonObject o, String k, String v) { o.addProperty(k, v); }

    private static JsonObject info(String code, String desc) {
        JsonObject o = new JsonObject();
        put(o, "Code", code);
        put(o, "Description", desc);
        return o;
    }

    private static int num(String v, int dflt) {
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static String day(String d) { return d.length() > 10 ? d.substring(0, 10) : d; }

    private static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    private static String guid() { return UUID.randomUUID().toString(); }

    static String md5(String plain) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(plain.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
