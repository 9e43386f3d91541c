/*
 * Holds the timing data for one completed network request, filled field by field by the monitoring
 * service in this package. It flattens the data into a string-keyed map, adding a fixed principal
 * value and the device's current timezone offset.
 */
package com.torrotra.android.networkperformance;

import com.torrotra.android.utils.ClockUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class AnalyticEvent {
    String eventId;
    String userId;
    String type;
    long duration;
    String url;
    String diagnosticsEventId;
    String severity;
    String timestamp;
    String principalVersion;
    String networkType;

    public Map toJSONMap(){
        Map dataMap = new HashMap();
        dataMap.put("eventId",eventId);
        dataMap.put("userId",userId);
        dataMap.put("type",type);
        dataMap.put("duration",duration);
        dataMap.put("url","/" + url);
        dataMap.put("diagnosticsEventId",diagnosticsEventId);
        dataMap.put("severity", severity);
        dataMap.put("timestamp", timestamp);
        dataMap.put("principal", "Android");
        dataMap.put("principalVersion", principalVersion);
        dataMap.put("networkType", networkType);
        int offset = TimeZone.getDefault().getOffset(ClockUtils.currentTimeMillis());
        // Integer division turns the millisecond offset into whole hours. For example, 19,800,000
        // ms (UTC+5:30) becomes 5, and -18,000,000 becomes -5.
        dataMap.put("timezone", offset / (1000 * 3600));
        return dataMap;
    }

}
