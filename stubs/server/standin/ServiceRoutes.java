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
