/*
 * Wraps an OBS client behind the store-handler contract, covering object checks, copy-then-delete
 * renames, prefix deletes and listings, single, multipart and directory uploads, metadata, and
 * zipped downloads. One long-lived client in obsClient serves most calls. Other methods build a
 * short-lived client from the same properties and close it in a finally block. Thumbnail and
 * watermark images are not produced here: the code signs a temporary URL carrying an
 * x-image-process query and reads that URL, so the service does the image work. Signing uses the
 * outside endpoint when one is configured, so those reads go through that endpoint.
 */
package com.garralin.fczx.live.storage;

import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.ObjectUtil;

import com.garralin.fczx.live.data.RecordVideo;
import com.garralin.fczx.live.data.ThumbnailVo;
import com.garralin.fczx.live.data.WatermarkVo;
import com.garralin.fczx.live.data.property.HuaweiObsProperties;
import com.garralin.fczx.live.handler.AbstractStoreHandler;
import com.garralin.fczx.live.util.FczxLiveTool;
import com.garralin.ue.common.util.Path;
import com.obs.services.ObsClient;
import com.obs.services.exception.ObsException;
import com.obs.services.model.AbortMultipartUploadRequest;
import com.obs.services.model.BucketStorageInfo;
import com.obs.services.model.CompleteMultipartUploadRequest;
import com.obs.services.model.DeleteObjectsRequest;
import com.obs.services.model.DeleteObjectsResult;
import com.obs.services.model.InitiateMultipartUploadRequest;
import com.obs.services.model.InitiateMultipartUploadResult;
import com.obs.services.model.ListObjectsRequest;
import com.obs.services.model.ObjectListing;
import com.obs.services.model.ObjectMetadata;
import com.obs.services.model.ObsObject;
import com.obs.services.model.PartEtag;
import com.obs.services.model.SetObjectMetadataRequest;
import com.obs.services.model.TemporarySignatureRequest;
import com.obs.services.model.TemporarySignatureResponse;
import com.obs.services.model.UploadPartRequest;
import com.obs.services.model.UploadPartResult;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.servlet.http.HttpServletResponse;

import net.coobird.thumbnailator.Thumbnails;

import org.apache.tomcat.util.http.fileupload.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * oss服务调用封装
 *
 */
public class ObsServiceHandler extends AbstractStoreHandler<ObsObject> {

    private static final Logger log = LoggerFactory.getLogger(ObsServiceHandler.class);

    /**
     * Shared client used by most methods. refreshClient closes it and replaces it, so a new
     * instance may point at the outside endpoint rather than the main one.
     */
    private ObsClient obsClient;

    /**
     * Supplies the access key, secret key, main and outside endpoints, and the expiry used when
     * signing URLs.
     */
    private HuaweiObsProperties properties;

    public ObsServiceHandler(HuaweiObsProperties properties) {
        this.properties = properties;
        this.obsClient = new ObsClient(properties.getAccessKey(), properties.getSecretKey(), properties.getEndpoint());
    }

    /**
     * Returns a new client on every call, and the caller owns it. Each caller here closes it
     * through shutdownClient in a finally block.
     */
    private ObsClient buildClient() {
        return new ObsClient(properties.getAccessKey(), properties.getSecretKey(), properties.getEndpoint());
    }

    /**
     * ObjectUtil.isNotEmpty treats both null and an empty string as unset, so either falls back to
     * the main endpoint.
     */
    private ObsClient buildOutsideClient(){
        if(ObjectUtil.isNotEmpty(properties.getOutside())){
            return new ObsClient(properties.getAccessKey(), properties.getSecretKey(), properties.getOutside());
        }
        return buildClient();
    }

    /**
     * Accepts null. A failed close surfaces as an unchecked exception, and when this runs in a
     * finally block that exception replaces any exception already in flight.
     */
    private void shutdownClient(ObsClient client){
        if(client!=null){
            try {
                client.close();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    public String getBucketDomain(String bucket) {
        throw new RuntimeException("暂未实现");
    }

    /**
     * Signs a temporary GET URL that stays valid for properties.getExpire(). Every entry in param
     * becomes a signed query parameter, which is how the image methods pass x-image-process. Any
     * failure, including a malformed signed URL, is rethrown wrapped in a RuntimeException after
     * the client is closed.
     */
    @Override
    public URL getObjectUrl(String bucket, String objectKey, Map<String, Object> param, String rename) {
        URL url = null;
        ObsClient client = buildOutsideClient();
        try {
            TemporarySignatureRequest req = new TemporarySignatureRequest();
            if(ObjectUtil.isNotEmpty(param)){
                req.setQueryParams(param);
            }
            if(ObjectUtil.isNotEmpty(rename)){
                // URLEncoder encodes for form data, so a rename of "a b.mp4" is sent as filename
                // "a+b.mp4".
                req.getHeaders().put("response-content-disposition", "attachment;filename=\"" + URLEncoder.encode(rename, "UTF-8") + "\"");
            }
            req.setBucketName(bucket);
            req.setObjectKey(objectKey);
            req.setRequestDate(new Date());
            req.setExpires(properties.getExpire());
            TemporarySignatureResponse res = client.createTemporarySignature(req);
            url = new URL(res.getSignedUrl());
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            shutdownClient(client);
        }
        return url;
    }

    @Override
    public Boolean existObject(String bucket, String objectKey) {
        return obsClient.doesObjectExist(bucket, objectKey);
    }

    /**
     * The rename is two separate calls. If the copy succeeds and the delete then fails, the method
     * returns false while the object exists under both keys.
     */
    @Override
    public Boolean renameObject(String bucket, String objectKey, String newObjectKey) {
        try {
            obsClient.copyObject(bucket, objectKey, bucket, newObjectKey);
            obsClient.deleteObject(bucket, objectKey);
            return true;
        } catch (Exception e) {
            log.info("rename file [" + objectKey + "] failed : " + e.getMessage());
            return false;
        }
    }

    @Override
    public Boolean deleteObject(String bucket, String objectKey) {
        // A delete that returns without an exception counts as success, whether or not the
        // object existed.
        obsClient.deleteObject(bucket, objectKey);
        return true;
    }

    @Override
    public Boolean deleteDir(String bucket, String prefix) {
        // With an empty prefix, the listing covers the whole bucket, so every object in it is
        // deleted.
        ListObjectsRequest request = new ListObjectsRequest(bucket);
        request.setPrefix(prefix);

        ObjectListing result;
        do {
            result = obsClient.listObjects(request);
            // This deletes the objects of each listed page in turn. It always
            // reports true, whether anything was deleted or not.
            List<ObsObject> resultObjects = result.getObjects();
            if(ObjectUtil.isNotEmpty(resultObjects)){
                List<String> objectKeys = resultObjects.stream()
                        .map(ObsObject::getObjectKey)
                        .collect(Collectors.toList());
                // All keys of one listed page go into a single batch delete request, so there is
                // one delete call per page.
                DeleteObjectsRequest deleteObjectsRequest = new DeleteObjectsRequest(bucket);
                objectKeys.forEach(deleteObjectsRequest::addKeyAndVersion);                 // 目标对象列表中的所有对象都添加至DeleteObjectRequest
                DeleteObjectsResult deleteObjectsResult = obsClient.deleteObjects(deleteObjectsRequest);  // 调用ObsClient的deleteObjects接口，删除对象
                log.debug("deleteObjectsResult:\n{}",deleteObjectsResult);
            }
            request.setMarker(result.getNextMarker()); // 列举下一批对象
        } while (result.isTruncated()); // 判断本次列举的对象是否已经全部列举完成，没有列举完成，则继续列举。
        return true;
    }

    /**
     * Each call fetches the object afresh. The caller owns the returned stream and must close it.
     */
    @Override
    public InputStream getObjectStream(String bucket, String objectKey) {
        return obsClient.getObject(bucket, objectKey).getObjectContent();
    }

    @Override
    public ObsObject getObject(String bucket, String objectKey) {
        return obsClient.getObject(bucket, objectKey);
    }

    /**
     * Reads metadata from an object that has already been fetched, without another request.
     */
    @Override
    public Map<String, Object> getObjectMeta(ObsObject object) {
        return object.getMetadata().getAllMetadata();
    }

    /**
     * Uses a separate short-lived client rather than the shared one. Only the metadata of the
     * fetched object is read.
     */
    @Override
    public Map<String, Object> getObjectMeta(String bucket, String objectKey) {
        ObsClient ossClient = buildClient();
        try {
            return ossClient.getObject(bucket, objectKey).getMetadata().getAllMetadata();
        } finally {
            shutdownClient(ossClient);
        }
    }

    @Override
    public void addObjectMeta(String bucket, String objectKey, Map<String, String> meta) {
        // The existence check is a separate request from the metadata update, so a missing object
        // fails here with a plain RuntimeException rather than a service error.
        if (!obsClient.doesObjectExist(bucket, objectKey)) {
            throw new RuntimeException("The file not found.");
        }
        SetObjectMetadataRequest request = new SetObjectMetadataRequest();
        //设定桶名,obs 中桶名具有全局唯一性，因此请确保您指定的桶名已存在且有效。
        request.setObjectKey(objectKey);
        request.setBucketName(bucket);
        request.addAllUserMetadata(meta);
        obsClient.setObjectMetadata(request);
    }

    @Override
    public Long getObjectLength(ObsObject object) {
        return object.getMetadata().getContentLength();
    }

    @Override
    public InputStream getObjectInStream(ObsObject object) {
        return object.getObjectContent();
    }

    /**
     * Refuses to overwrite an existing key. The check and the upload are two separate requests.
     */
    @Override
    public void putObject(String bucket, String objectKey, InputStream input) {
        if (obsClient.doesObjectExist(bucket, objectKey)) {
            throw new RuntimeException("The filename already exists.");
        }
        obsClient.putObject(bucket, objectKey, input);
    }

    /**
     * Uploads a local file as a multipart object. It splits the file into 100 MiB parts, uploads
     * them on a pool of 20 threads, waits for all of them, and then either completes the upload or
     * aborts it.
     */
    @Override
    public void putObjectBlock(String bucket, String objectKey, String localFile) {
        ObsClient client = buildClient();
        try {
            ExecutorService executorService = Executors.newFixedThreadPool(20); // 新建一个固定大小的线程池
            File largeFile = new File(localFile);
            // 初始化分段上传任务
            InitiateMultipartUploadRequest request = new InitiateMultipartUploadRequest(bucket, objectKey);
            InitiateMultipartUploadResult result = obsClient.initiateMultipartUpload(request);
            final String uploadId = result.getUploadId();
            log.info("UploadPart{}", "\t" + uploadId + "\n");
            // 一次分段100M
            // 开始对分段进行逻辑分块
            long partSize = 100*1024*1024;
            final long fileSize = largeFile.length();
            // The part count is the size divided by the part size, rounded up. A 250 MiB file
            // gives 3 parts, and exactly 200 MiB gives 2. A zero-byte file gives 0 parts, so
            // completion is requested with an empty list.
            final long partCount = fileSize % partSize == 0 ?
                    fileSize / partSize : fileSize / partSize + 1;
            // Worker threads add tags to this list concurrently, so it is synchronized. Tags land
            // in the order the parts finish, not in part-number order.
            final List<PartEtag> partEtags = Collections.synchronizedList(new ArrayList<PartEtag>());
            // 开始分段上传，将分段任务放入线程池
            for (int i = 0; i < partCount; i++) {
                // i is widened to long by partSize, so offsets past 2 GiB do not overflow.
                final long offset = i * partSize;
                // Only the last part takes the remainder. For 250 MiB, the parts start at 0, 100
                // and 200 MiB and are 100, 100 and 50 MiB long.
                final long currPartSize = (i + 1 == partCount) ? fileSize - offset : partSize;
                final int partNumber = i + 1;
                executorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        // 对分片依次进行上传
                        UploadPartRequest uploadPartRequest = new UploadPartRequest();
                        uploadPartRequest.setBucketName(bucket);
                        uploadPartRequest.setObjectKey(objectKey);
                        uploadPartRequest.setUploadId(uploadId);
                        uploadPartRequest.setFile(largeFile);
                        uploadPartRequest.setPartSize(currPartSize);
                        uploadPartRequest.setOffset(offset);
                        uploadPartRequest.setPartNumber(partNumber);
                        try {
                            UploadPartResult uploadPartResult = obsClient.uploadPart(uploadPartRequest);
                            log.error("UploadPart{}", "Part#" + partNumber + " done\n");
                            partEtags.add(new PartEtag(uploadPartResult.getEtag(), uploadPartResult.getPartNumber()));
                        } catch (ObsException e) {
                            // A failed part is only logged here. It shows up later because its tag
                            // is missing from the count.
                            log.error("UploadPart{}{}", e.getMessage(),e);
                        }
                    }
                });
            }

            // 等待所有分段上传完成
            executorService.shutdown();
            // Polls in five-second steps until every task has ended. An interrupt is logged and
            // the wait continues rather than stopping.
            while (!executorService.isTerminated()) {
                try {
                    executorService.awaitTermination(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    log.error("UploadPart{}{}", e.getMessage(),e);
                }
            }
            // If any part is missing, the upload is aborted so the parts already sent are dropped,
            // and then an exception is thrown. Completion is never attempted with a partial list.
            if (partEtags.size() != partCount) {
                obsClient.abortMultipartUpload(new AbortMultipartUploadRequest(bucket, objectKey, uploadId));
                throw new RuntimeException("UploadPart incomplete: " + partEtags.size() + "/" + partCount);
            }
            // 级联列表的所有分段，完成分段上传
            CompleteMultipartUploadRequest completeMultipartUploadRequest =
                    new CompleteMultipartUploadRequest(bucket, objectKey, uploadId, partEtags);
            obsClient.completeMultipartUpload(completeMultipartUploadRequest);
        }finally {
            shutdownClient(client);
        }
    }

    /**
     * Walks filePath recursively and uploads each file under relative plus its path below
     * filePath. Unlike putObject, there is no existence check. It returns null when no files are
     * found. If an exception occurs, the loop stops and the map holds only the files uploaded
     * before it.
     */
    @Override
    public Map<String, Map<String, Object>> uploadDir(String bucket, String relative, String filePath) {
        List<File> files = FileUtil.loopFiles(filePath);
        if (ObjectUtil.isEmpty(files)) {
            log.error("该目录{}下未找到文件",filePath);
            return null;
        }
        Map<String, Map<String, Object>> map = new HashMap<>();
        ObsClient client = buildClient();
        try {
            // Backslashes become slashes in both the root and each file path, so that Windows
            // paths strip to the same relative form. For root C:\data and file C:\data\a\b.mp4,
            // relate becomes "a/b.mp4".
            filePath = filePath.replaceAll("\\\\","/");
            for (File file : files) {
                Map<String, Object> fileMeta = new HashMap<>();
                String filename = file.getAbsolutePath().replaceAll("\\\\","/");
                String relate = filename.replace(filePath + "/","");
                String objectKey = Path.joinPath("/", relative, relate);
                client.putObject(bucket, objectKey, file);
                fileMeta.put("objectKey",objectKey);
                fileMeta.put("fileSize",file.length());
                fileMeta.put("fileName",FileUtil.getName(objectKey));
                // The result is keyed by the path relative to filePath. Each entry holds the final
                // object key, the file size in bytes and the base name of the key.
                map.put(relate, fileMeta);
            }
        } catch (Exception e) {
            log.error("上传文件夹异常", e);
        } finally {
            shutdownClient(client);
        }
        return map;
    }

    @Override
    public void putObjectWithMeta(String bucket, String objectKey, InputStream input, Map<String, String> meta) {
        // Same no-overwrite rule as putObject. meta must not be null, because its entries are
        // iterated to build the user metadata.
        if (obsClient.doesObjectExist(bucket, objectKey)) {
            throw new RuntimeException("The filename already exists.");
        }
        ObjectMetadata metadata = new ObjectMetadata();
        for(Map.Entry<String,String>m:meta.entrySet()){
            metadata.addUserMetadata(m.getKey(),m.getValue());
        }
        obsClient.putObject(bucket, objectKey, input, metadata);
    }

    /**
     * Writes a thumbnail to the response, defaulting to 400 by 300. Width and height arrive as
     * strings, and a non-numeric value throws NumberFormatException before the try block, so it is
     * not converted to the method's own error.
     */
    @Override
    public void getAttachThumb(String bucket, String objectKey, ThumbnailVo data, HttpServletResponse response){
        int width=400;
        int height=300;

        if(ObjectUtil.isNotEmpty(data.getWidth())){
             width = Integer.parseInt(data.getWidth());
        }
        if(ObjectUtil.isNotEmpty(data.getHeight())){
            height = Integer.parseInt(data.getHeight());
        }
        try {
            Map<String, Object> map;
            try (InputStream exifStream = getObjectStream(bucket,objectKey)) {
                // The EXIF read consumes a whole download of the object, so the image is
                // downloaded a second time below.
                map = FczxLiveTool.readAttachExif(exifStream);
            }
            // Service-side processing is used only when EXIF data exists and the keyword tag is
            // not "pano". With no EXIF data or a "pano" tag, the image is scaled locally by
            // Thumbnailator to fit the box while keeping its aspect ratio.
            boolean flag = map!=null&&ObjectUtil.notEqual("pano",  map.get("Windows XP Keywords"));
            if(flag){
                try (InputStream thumb = getAttachThumb(bucket, objectKey, data)) {
                    IOUtils.copy(thumb,response.getOutputStream());
                }
            }else {
                try (InputStream image = getObjectStream(bucket, objectKey)) {
                    Thumbnails.of(image)
                            .size(width,height).toOutputStream(response.getOutputStream());
                }
            }
        } catch (Exception e) {
            log.error("获取缩略图异常",e);
            // The original exception is logged but not chained, so callers see only the message.
            throw new RuntimeException("获取缩略图异常");
        }
    }

    /**
     * Failures are logged and swallowed, so the caller gets no exception and the response may be
     * empty or partly written.
     */
    @Override
    public void getWatermark(String bucket, String objectKey, WatermarkVo data, HttpServletResponse response){
        try {
            try (InputStream water = getWatermark(bucket, objectKey, data)) {
                IOUtils.copy(water,response.getOutputStream());
            }
        } catch (Exception e) {
            log.error("获取obs水印图信息失败:{}",e.toString());
        }
    }


    /**
     * Adds the thumbnail arguments from data.convertArgs(true) as an x-image-process parameter to
     * a signed URL, then opens that URL. It returns null on any failure, and otherwise the caller
     * must close the stream.
     */
    @Override
    public InputStream getAttachThumb(String bucket, String objectKey, ThumbnailVo data) {
        try {
            Map<String, Object> param = new HashMap<>();
            param.put("x-image-process", data.convertArgs(true));
            URL url = getObjectUrl(bucket, objectKey, param,null);
            URLConnection conn = url.openConnection();
            return conn.getInputStream();
        } catch (Exception e) {
            log.error("获取obs缩略图信息失败:{}", e.toString());
            return null;
        }
    }

    /**
     * Works like the thumbnail fetch, but takes its processing arguments from
     * WatermarkVo.convertArgs(), with no flag.
     */
    @Override
    public InputStream getWatermark(String bucket, String objectKey, WatermarkVo data) {
        try {
            Map<String, Object> param = new HashMap<>();
            param.put("x-image-process", data.convertArgs());
            URL url = getObjectUrl(bucket, objectKey, param,null);
            URLConnection conn = url.openConnection();
            return conn.getInputStream();
        } catch (Exception e) {
            log.error("获取obs水印图信息失败:{}", e.toString());
            return null;
        }
    }

    /**
     * Returns the size the service reports for the bucket. It returns null both when no info comes
     * back and when the request throws, so callers cannot tell those two cases apart.
     */
    @Override
    public Long getBucketStorage(String bucket) {
        try {
            BucketStorageInfo storageInfo = obsClient.getBucketStorageInfo(bucket);
            if(storageInfo ==null){
                return null;
            }
            return storageInfo.getSize();
        } catch (Exception e) {
            log.error("获取华为云obs存储桶{}用量信息失败",bucket);
            return null;
        }
    }

    /**
     * When the object exists, it signs a URL carrying the x-image-process value below and prints
     * it to standard output. The result is false whether or not the object exists.
     */
    @Override
    public Boolean createVideoShot(String bucket, String objectKey) {
        boolean flag = obsClient.doesObjectExist(bucket, objectKey);
        if(flag){
            Map<String, Object> param = new HashMap<>();
            param.put("x-image-process", "vframe/jpeg/offset/1");
            URL url = getObjectUrl(bucket, objectKey, param,null);
            try {
                System.out.println(url.toURI().toString());
            } catch (URISyntaxException e) {
                throw new RuntimeException(e);
            }
            return false;
        }
        return false;
    }

    /**
     * Scales the source image fully in memory to fit width by height, then stores it under
     * thumbName through the no-overwrite put methods. Any failure returns false, including an
     * existing thumbName or a null width or height, which fails on unboxing.
     */
    @Override
    public Boolean createImageThumb(String bucket, String objectKey, String thumbName, Integer width, Integer height, Map<String, String> meta) {
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            try (InputStream image = getObjectStream(bucket,objectKey)) {
                Thumbnails.of(image)
                        .size(width,height).toOutputStream(outputStream);
            }
            if(ObjectUtil.isNotEmpty(meta)){
                putObjectWithMeta(bucket,thumbName,new ByteArrayInputStream(outputStream.toByteArray()),meta);
            }else {
                putObject(bucket, thumbName,new ByteArrayInputStream(outputStream.toByteArray()));
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Streams a zip of the listed keys straight to the response, copying each object in 1 KiB
     * chunks. Failures are logged and rethrown. Because putNextEntry rejects repeated names, two
     * keys that map to the same entry name stop the download.
     */
    @Override
    public void downloadFiles(String name, String bucket, List<String> files, String relative, HttpServletResponse response) throws Exception {
        ObsClient ossClient = buildClient();
        try {
            ZipOutputStream zipOutputStream = new ZipOutputStream(response.getOutputStream());
            for (String file : files) {
                String filename = FileUtil.getName(file);
                // With relative set, the entry name is whatever follows the first occurrence of
                // relative plus one separator character. For file "rec/2021/a.mp4" and relative
                // "rec", it becomes "2021/a.mp4". When relative is not found, relative.length()+1
                // leading characters are still dropped.
                if(ObjectUtil.isNotEmpty(relative)){
                    int len = file.indexOf(relative);
                    if(len<0){
                        len=0;
                    }
                    filename = file.substring(len+1+relative.length());
                }
                InputStream inputStream = ossClient.getObject(bucket, file).getObjectContent();
                zipOutputStream.putNextEntry(new ZipEntry(filename));
                byte[] buffer = new byte[1024];
                int len;
                while ((len = inputStream.read(buffer)) > 0) {
                    zipOutputStream.write(buffer, 0, len);
                }
                zipOutputStream.closeEntry();
            }
            zipOutputStream.close();
        } catch (Exception e) {
            log.error("下载文件异常", e);
            throw e;
        } finally {
            shutdownClient(ossClient);
            log.debug("下载完成{}", files);
        }
    }

    /**
     * Lists every key under the prefix and keeps only direct children with an allowed suffix. It
     * then refreshes each kept entry's metadata and returns them sorted ascending by
     * getCreateTime.
     */
    @Override
    public List<RecordVideo> listObjects(String bucket, String relative, List<String> suffix) {
        List<RecordVideo> datalist = new ArrayList<>();
        ObsClient ossClient = buildClient();
        try {
            ListObjectsRequest request = new ListObjectsRequest();
            request.setPrefix(relative);
            request.setBucketName(bucket);
            ObjectListing list = ossClient.listObjects(request);
            List<ObsObject> objects = new ArrayList<>(list.getObjects());
            // Each listing call returns one page, so the marker is followed until it is complete.
            while (list.isTruncated()) {
                request.setMarker(list.getNextMarker());
                list = ossClient.listObjects(request);
                objects.addAll(list.getObjects());
            }
            objects.forEach(item->{
                RecordVideo video = new RecordVideo(item.getObjectKey(),item.getMetadata().getLastModified(),item.getMetadata().getContentLength());
                video.setMetadata(item.getMetadata().getAllMetadata());
                datalist.add(video);
            });
        } finally {
            shutdownClient(ossClient);
        }
        //筛选掉不属于该录制记录下的文件
        datalist.removeIf(data->{
            String fmt = FileUtil.getSuffix(data.getObjectKey());
            String[] num = data.getObjectKey().split("/");
            String[] need = relative.split("/");
            return !ObjectUtil.contains(suffix,fmt)||ObjectUtil.notEqual(num.length,need.length+1);
        });
        for(RecordVideo data:datalist){
            // Listing entries do not carry user metadata, so each kept object's metadata is fetched
            // again to fill it in. That is one extra request per file.
            data.setMetadata(obsClient.getObjectMetadata(bucket,data.getObjectKey()).getAllMetadata());
        }
        // The metadata refresh above runs on the shared client, since the listing client has
        // already been closed by then.
        return datalist.stream().sorted(Comparator.comparing(RecordVideo::getCreateTime)).collect(Collectors.toList());
    }

    @Override
    public void refreshClient() {
        shutdownClient(obsClient);
        this.obsClient = buildOutsideClient();
    }
}
