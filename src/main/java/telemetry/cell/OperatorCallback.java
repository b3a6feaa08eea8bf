package telemetry.cell;

import org.json.JSONObject;

import telemetry.cell.common.CacheMarker;
import telemetry.cell.message.OperatorResult;

public class OperatorCallback implements CacheMarker {


    @Override
    public final void onFailure() {

    }

    @Override
    public final void onResponse(JSONObject response) {

        // The status is reset before the response is parsed. A missing or non-numeric
        // operat_result is reported as 0, and the message is sent even when parsing fails.
        ServiceFlags.resultCode = 0;
        OperatorResult msg = new OperatorResult();
        try {
            msg.result = (byte) response.getInt("operat_result");
        } catch (Exception e) {
            msg.result = 0;
        } finally {
            TraceMessenger.getInstance().onStatus(msg);
        }
    }
}
