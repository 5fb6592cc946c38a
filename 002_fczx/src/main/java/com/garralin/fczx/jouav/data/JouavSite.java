/*
 * Wraps one JouavSiteInfo under the info key.
 */
package com.garralin.fczx.jouav.data;

import lombok.Data;

/**
 * 纵横站点详情
 */
@Data
public class JouavSite {

    private JouavSiteInfo info;
}
