/*
 * Hands media file records to the optional conversion handler for syncing. One path passes the
 * file straight through. The other is used when storage is not shared: it first fills in the
 * file's download URL from the flight's task file list, fetched through SkPriTaskService and
 * matched by file name.
 */
package com.garralin.fczx.djipri.services;

import cn.hutool.core.util.BooleanUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.json.JSONObject;

import com.garralin.fczx.djipri.data.property.DjiPriProperties;
import com.garralin.fczx.djipri.handler.AbstractDjiPriToFczxHandler;
import com.garralin.fczx.djsk.data.SkResultData;
import com.garralin.fczx.djsk.data.call.SkMediaFileInfo;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SkPriFileService {
   private static final Logger log = LoggerFactory.getLogger(SkPriFileService.class);
    @Autowired(required = false)
    private AbstractDjiPriToFczxHandler priConvertHandler;
    @Resource
    private SkPriTaskService                                 priTaskService;

   /**
    * 同步文件：不同存储上传
    */
    public void syncFileUpload(DjiPriProperties properties, String flightId, SkMediaFileInfo file) {
        // 非相同存储时，从任务文件中按名称匹配下载地址
         if(!BooleanUtil.isTrue(properties.getSameStorage())) {
             SkResultData skResult = priTaskService.obtainTaskFiles(properties,properties.getProjectUuid(), flightId);
             if(skResult!=null && ObjectUtil.isNotEmpty(skResult.getList())){
                 skResult.getList().forEach(e->{
                     JSONObject media = new JSONObject(e);
                     // Each entry whose name matches sets the URL and syncs again. With duplicate
                     // names, the file is synced once per match, and the last URL is the one left
                     // on it.
                     if(ObjectUtil.equal(media.get("name"),file.getName())){
                         file.setDownloadUrl(media.getStr("original_url"));
                         priConvertHandler.syncDjiPriMediaFile(file);
                     }
                 });

             }
         }
    }

    /**
     * 同步文件：相同存储上传
     */
    public void syncTaskFileUpload(SkMediaFileInfo file){
        priConvertHandler.syncDjiPriMediaFile(file);
    }
}
