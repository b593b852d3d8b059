/* Stand-in for the game center SDK's role report. */
package com.nearme.game.sdk.common.model.biz;

import java.util.Map;

public class ReportUserGameInfoParam {
    private final String text;

    public ReportUserGameInfoParam(String roleId, String roleName, int roleLevel, String zoneId,
                                   String zoneName, String chapter, Map<String, Number> ext) {
        text = "role " + roleId + " " + roleName + " level " + roleLevel + ", zone " + zoneId + " "
                + zoneName + ", chapter " + chapter + ", ext " + ext;
    }

    @Override
    public String toString() {
        return text;
    }
}
