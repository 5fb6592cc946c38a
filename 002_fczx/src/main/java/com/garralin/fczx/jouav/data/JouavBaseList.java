/*
 * One page of items together with the total count as a Long.
 */
package com.garralin.fczx.jouav.data;

import lombok.Data;

import java.util.List;

/**
 * 纵横分页列表
 */
@Data
public class JouavBaseList<T> {

    private Long total;

    private List<T> list;
}
