package com.garralin.po;

import lombok.Data;

/**
 * Stand-in for the atlas-sso client library (jckj sign-in on sa-token, not served by any registry).
 */
@Data
public class Tenant {
    private String id;
    private String name;
}
