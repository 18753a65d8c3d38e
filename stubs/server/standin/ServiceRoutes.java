// Part of the server stand-in: the services a user has, and their state.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ServiceRoutes {
    private final StandInServer server;

    ServiceRoutes(StandInServer server) {
        this.server = server;
        server.route("/v4/relation/user/get_service_state", this::serviceState);
        server.route("/v4/relation/user/get_epage_Service", this::serviceList);
        server.route("/v4/relation/user/get_Service_Pirce", this::prices);
        server.route("/v4/relation/user/set_service_trial", this::trial);
    }

    /** The services on sale. */
    private StandInServer.Reply serviceList(StandInServer.Request r) {
        server.user(r);
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : server.services) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("isShow").getAsInt() == 1) {
                Map<String, Object> service = new LinkedHashMap<>();
                service.put("id", s.get("id").getAsInt());
                service.put("name", s.get("name").getAsString());
                service.put("logo", s.get("logo").getAsString());
                service.put("area", s.get("area").getAsString());
                service.put("period", s.get("period").getAsString());
                list.add(service);
            }
        }
        return StandInServer.Reply.ok(list);
    }

    private StandInServer.Reply prices(StandInServer.Request r) {
        server.user(r);
        JsonObject service = server.findService(StandInServer.intParam(r, "sTypeId", 0));
        return service == null ? StandInServer.Reply.fail(404, "服务不存在")
                : StandInServer.Reply.ok(service.getAsJsonArray("prices"));
    }

    /**
     * Opens a trial of num days, once per user and service: result is false when the user had a
     * trial of it already or has it unexpired.
     */
    private StandInServer.Reply trial(StandInServer.Request r) {
        long userId = server.user(r);
        int type = StandInServer.intParam(r, "serviceTypeId", 0);
        if (server.findService(type) == null) {
            return StandInServer.Reply.fail(404, "服务不存在");
        }
        JsonObject user = server.findUser(userId);
        Map<String, Object> result = new LinkedHashMap<>();
        synchronized (server.users) {
            JsonObject own = null;
            for (JsonElement e : user.getAsJsonArray("services")) {
                if (e.getAsJsonObject().get("serviceType").getAsInt() == type) {
                    own = e.getAsJsonObject();
                }
            }
            boolean allowed = own == null || (own.get("trialCount").getAsInt() == 0
                    && LocalDateTime.parse(own.get("expireTime").getAsString()).isBefore(LocalDateTime.now()));
            if (allowed) {
                if (own == null) {
                    own = new JsonObject();
                    own.addProperty("serviceType", type);
                    own.addProperty("bought", false);
                    user.getAsJsonArray("services").add(own);
                }
                own.addProperty("trialCount", 1);
                own.addProperty("expireTime", LocalDateTime.now().plusDays(StandInServer.intParam(r, "num", 14))
                        .withNano(0).toString());
            }
            result.put("result", allowed);
        }
        return StandInServer.Reply.ok(result);
    }

    /** The state of each service the user has, or of one type when serviceTypeId is not 0. */
    private StandInServer.Reply serviceState(StandInServer.Request r) {
        long userId = server.user(r);
        int type = r.param("serviceTypeId") == null ? 0 : Integer.parseInt(r.param("serviceTypeId"));
        List<Map<String, Object>> states = new ArrayList<>();
        for (JsonElement e : server.findUser(userId).getAsJsonArray("services")) {
            JsonObject own = e.getAsJsonObject();
            if (type == 0 || own.get("serviceType").getAsInt() == type) {
                states.add(state(userId, own));
            }
        }
        return StandInServer.Reply.ok(states);
    }

    /** A user's service as the app's ServiceDetail reads it. */
    Map<String, Object> state(long userId, JsonObject own) {
        JsonObject service = server.findService(own.get("serviceType").getAsInt());
        LocalDateTime expire = LocalDateTime.parse(own.get("expireTime").getAsString());
        boolean expired = expire.isBefore(LocalDateTime.now());
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("ServiceType", service.get("id").getAsInt());
        d.put("ServiceTypeName", service.get("name").getAsString());
        d.put("UserServiceId", userId * 100 + service.get("id").getAsInt());
        d.put("VersionType", 1);
        d.put("VsersionTypeName", "standard");
        d.put("UseId", userId);
        d.put("ExpireTime", own.get("expireTime").getAsString());
        d.put("bExpired", expired);
        d.put("ExpiredStatus", expired ? "expired" : "valid");
        d.put("SurplusData", expired ? 0 : (int) ChronoUnit.DAYS.between(LocalDateTime.now(), expire));
        d.put("IsBuy", own.get("bought").getAsBoolean());
        d.put("OntrialCount", own.has("trialCount") ? own.get("trialCount").getAsInt() : 0);
        d.put("IsShow", service.get("isShow").getAsInt());
        d.put("logoUrl", service.get("logo").getAsString());
        d.put("Price", service.getAsJsonArray("prices").get(0).getAsJsonObject().get("price").getAsInt());
        return d;
    }
}
