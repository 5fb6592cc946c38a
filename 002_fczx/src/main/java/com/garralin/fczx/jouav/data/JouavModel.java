/*
 * Lombok data holder for a child model's id, name, subtype and type id.
 */
package com.garralin.fczx.jouav.data;

import lombok.Data;

@Data
public class JouavModel {
    private Long childModelId;
    private String childModelName;
    private String subType;
    private Integer typeId;
}
