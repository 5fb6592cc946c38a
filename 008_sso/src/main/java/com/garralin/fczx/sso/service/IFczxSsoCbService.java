/*
 * Hooks an application supplies to react to tenant additions and deletions.
 */
package com.garralin.fczx.sso.service;

public interface IFczxSsoCbService {
    // 增加租户回调
    int addTenant(Object po);
    
    // 删除租户回调
    int deleteTenant(String id);
}
