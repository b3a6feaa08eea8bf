package telemetry.cell;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigParser {

    public static void applyConfig(String configJson) {
        try {
            JSONArray configArray = new JSONArray(configJson);
            int burstCount = 15;
            int sendInterval = 5;
            int durationIntericksInterval = 30;
            for (int i = 0; i < configArray.length(); i++) {
                JSONObject one = configArray.getJSONObject(i);

                int id = one.getInt("id");
                // The value is kept whole, so 200 stays 200 for the range checks below.
                int value = one.getInt("value");
                switch (id) {
                    case 1: {
                        if (value >= 5) {
                            burstCount = value;
                        }
                        break;
                    }
                    case 2: {
                        if (value >= 2) {
                            durationIntericksInterval = value;
                        }
                        break;
                    }
                    case 3: {
                        if (value >= 5 && value <= 128) {
                            ConfigStore.maxWifiCount = value;
                        }
                        break;
                    }
                    case 4: {
                        ConfigStore.netSwitch = value;
                        break;
                    }
                    case 12: {
                        // This case has no break, but it is the last one, so nothing falls
                        // through.
                        if (value >= ConfigLimits.minCollectInterval) {
                            sendInterval = value;
                        }
                    }
                }
            }
            ConfigStore.maxLocCountOneSend = burstCount;
            // The new timing applies only when the send interval divides the heartbeat interval
            // evenly, so 5 and 30 pass but 7 and 30 do not; otherwise both keep their old values
            // while the burst count is still applied.
            if (sendInterval != 0 && durationIntericksInterval != 0 && durationIntericksInterval % sendInterval == 0) {
                ConfigLimits.collectIntervalMillis = sendInterval * 1000;
                ConfigStore.cellCollectInterval = sendInterval;
                HeartbeatManager.sendIntervalMillis = durationIntericksInterval * 1000;
                ConfigStore.sendTimeInterval = durationIntericksInterval;
                HeartbeatManager.reschedule();
            }
        } catch (JSONException e) {

        }
    }
}
