/*
 * Stores, reads and transforms objects on an S3-compatible server. A single MinIO client, built
 * once in the constructor, handles single-object calls, metadata, listing, thumbnails and zip
 * downloads. Presigned URLs, prefix deletes and multipart file uploads instead build a short-lived
 * AWS SDK client per call, always shut down in a finally block. The MinIO client and the AWS
 * clients are configured from the same properties: access key, secret key and region. Most methods
 * turn storage failures into false, null or a logged RuntimeException instead of passing checked
 * exceptions on.
 */
package com.garralin.fczx.live.storage;

import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.ObjectUtil;

import com.amazonaws.HttpMethod;
import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.client.builder.AwsClientBuilder;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3ClientBuilder;
import com.amazonaws.services.s3.model.DeleteObjectsRequest;
import com.amazonaws.services.s3.model.DeleteObjectsResult;
import com.amazonaws.services.s3.model.GeneratePresignedUrlRequest;
import com.amazonaws.services.s3.model.ListObjectsRequest;
import com.amazonaws.services.s3.model.ObjectListing;
import com.amazonaws.services.s3.model.ResponseHeaderOverrides;
import com.amazonaws.services.s3.model.S3ObjectSummary;
import com.amazonaws.services.s3.transfer.TransferManager;
import com.amazonaws.services.s3.transfer.TransferManagerBuilder;
import com.amazonaws.services.s3.transfer.Upload;
import com.garralin.fczx.live.data.RecordVideo;
import com.garralin.fczx.live.data.ThumbnailVo;
import com.garralin.fczx.live.data.WatermarkVo;
import com.garralin.fczx.live.data.property.HuaweiObsProperties;
import com.garralin.fczx.live.handler.AbstractStoreHandler;
import com.garralin.ue.common.util.Path;

import io.minio.CopyObjectArgs;
import io.minio.CopySource;
import io.minio.Directive;
import io.minio.GetObjectArgs;
import io.minio.ListObjectsArgs;
import io.minio.MinioClient;
import io.minio.ObjectWriteArgs;
import io.minio.PutObjectArgs;
import io.minio.RemoveObjectArgs;
import io.minio.Result;
import io.minio.StatObjectArgs;
import io.minio.StatObjectResponse;
import io.minio.messages.Item;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.servlet.http.HttpServletResponse;

import net.coobird.thumbnailator.Thumbnails;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MinioServiceHandler extends AbstractStoreHandler<StatObjectResponse> {
    private static final Logger log = LoggerFactory.getLogger(MinioServiceHandler.class);
    /**
     * Built once in the constructor and shared by every MinIO-based method; refreshClient does not
     * rebuild it.
     */
    private MinioClient client;
    /**
     * Supplies the keys, region, internal endpoint, outside endpoint and URL lifetime for every
     * client this class builds.
     */
    private HuaweiObsProperties properties;

    public MinioServiceHandler(HuaweiObsProperties properties) {
        this.properties = properties;
        this.client = MinioClient.builder().endpoint(properties.getEndpoint())
                .credentials(properties.getAccessKey(), properties.getSecretKey())
                .region(properties.getRegion()).build();
    }

    /**
     * Pairs the given endpoint with the configured region and static keys. Callers choose the
     * endpoint, so presigned URLs and internal traffic can target different hosts.
     */
    private AmazonS3 buildAwsClient(String endpoint) {
        AwsClientBuilder.EndpointConfiguration endpointConfig = new AwsClientBuilder.EndpointConfiguration(endpoint, properties.getRegion());
        BasicAWSCredentials credential = new BasicAWSCredentials(properties.getAccessKey(), properties.getSecretKey());
        return AmazonS3ClientBuilder.standard().withCredentials(new AWSStaticCredentialsProvider(credential))
                .withEndpointConfiguration(endpointConfig).build();
    }

    private void shutdownClient(AmazonS3 client) {
        if (client != null)
            client.shutdown();
    }

    @Override
    public String getBucketDomain(String bucket) {
        throw new RuntimeException("暂未实现");
    }

    @Override
    public URL getObjectUrl(String bucket, String objectKey, Map<String, Object> params, String rename) {
        // Signed against the outside endpoint, so the returned URL carries that host rather than
        // the one used for uploads.
        AmazonS3 buildClient = buildAwsClient(properties.getOutside());
        try {
            GeneratePresignedUrlRequest request = new GeneratePresignedUrlRequest(bucket, objectKey, HttpMethod.GET);
            // Expire is in seconds, so it is scaled to milliseconds; an expire of 3600 gives a URL
            // valid for one hour from now.
            request.setExpiration(new Date(System.currentTimeMillis() + properties.getExpire().longValue() * 1000L));
            // Params must not be null, and every value must be a String because of the cast; each
            // entry becomes a signed query parameter.
            for (Map.Entry<String, Object> param : params.entrySet()) {
                request.addRequestParameter(param.getKey(), (String) param.getValue());
            }
            if (ObjectUtil.isNotEmpty(rename)) {
                // 设置响应头
                ResponseHeaderOverrides headerOverrides = new ResponseHeaderOverrides();
                // With rename "a.mp4" the header becomes attachment;filename="a.mp4", so browsers
                // save the file under that name.
                headerOverrides.setContentDisposition(String.format("attachment;filename=\"%s\"", rename));
                request.setResponseHeaders(headerOverrides);
            }
            return buildClient.generatePresignedUrl(request);
        } finally {
            shutdownClient(buildClient);
        }
    }

    @Override
    public Boolean existObject(String bucket, String objectKey) {
        // statObject throws when the key is absent, so any exception, including a network error,
        // is reported as "does not exist".
        try {
            StatObjectResponse response = client.statObject(StatObjectArgs.builder()
                            .bucket(bucket)
                            .object(objectKey)
                            .build());
            return Objects.nonNull(response);
        } catch (Exception e) {
            log.debug("file [" + objectKey + "] does not exist : " + e.getMessage());
            return false;
        }
    }


    @Override
    public Boolean renameObject(String bucket, String objectKey, String newObjectKey) {
        try {
            // The copy runs before the removal so the data still exists under one key if the copy
            // fails. If the removal fails afterwards, false is returned while both keys remain.
            client.copyObject(CopyObjectArgs.builder().bucket(bucket).object(newObjectKey)
                    .source(CopySource.builder()
                            .bucket(bucket).object(objectKey).build()).build());
            client.removeObject(RemoveObjectArgs.builder().bucket(bucket).object(objectKey).build());
            return true;
        } catch (Exception e) {
            log.info("rename file [" + objectKey + "] failed : " + e.getMessage());
            return false;
        }
    }

    @Override
    public Boolean deleteObject(String bucket, String objectKey) {
        try {
            // Only a thrown exception yields false; the outcome for a key that does not exist
            // depends on the server's reply.
            client.removeObject(RemoveObjectArgs.builder().bucket(bucket).object(objectKey).build());
        } catch (Exception e) {
            log.error("Failed to delete file.", e);
            return false;
        }
        return true;
    }

    @Override
    public Boolean deleteDir(String bucket, String prefix) {
        AmazonS3 buildClient = buildAwsClient(properties.getEndpoint());
        try {
            ObjectListing result;
            ListObjectsRequest objectsRequest = new ListObjectsRequest();
            objectsRequest.setPrefix(prefix);
            objectsRequest.setBucketName(bucket);
            do {
                // Each listing returns one page of keys under the prefix, starting after the
                // marker.
                result = buildClient.listObjects(objectsRequest);
                objectsRequest.setMarker(result.getNextMarker());
                List<S3ObjectSummary> resultObjects = result.getObjectSummaries();
                if(ObjectUtil.isNotEmpty(resultObjects)){
                    //删除objects
                    String[] objectKeys = resultObjects.stream().map(S3ObjectSummary::getKey).toArray(String[]::new);
                    // The keys of each page go into one batch delete request. No request is sent when
                    // the page holds no objects.
                    DeleteObjectsRequest deleteObjectsRequest = new DeleteObjectsRequest(bucket).withKeys(objectKeys);
                    DeleteObjectsResult deleteObjectsResult = buildClient.deleteObjects(deleteObjectsRequest);
                    log.debug("minio deleteObjectsResult:\n{}",deleteObjectsResult);
                    // Overwrites the marker with the last key just deleted, so the next page
                    // starts right after it; the loop ends when the listing is no longer
                    // truncated.
                    objectsRequest.setMarker(objectKeys[objectKeys.length - 1]);
                }
            } while (result.isTruncated());
        } finally {
            shutdownClient(buildClient);
        }
        // Returns true whenever no exception escapes; listing or delete errors propagate to the
        // caller after the client is shut down.
        return true;
    }


    @Override
    public InputStream getObjectStream(String bucket, String objectKey) {
        try {
            // The caller owns the returned stream and must close it; null signals any failure.
            return client.getObject(GetObjectArgs.builder().bucket(bucket).object(objectKey).build());
        } catch (Exception e) {
            log.error("Failed to get file.", e);
            return null;
        }
    }

    @Override
    public StatObjectResponse getObject(String bucket, String objectKey) {
        try {
            StatObjectResponse response = client.statObject(StatObjectArgs.builder().bucket(bucket)
                    .object(objectKey).build());
            // The stat response carries size, user metadata, bucket and key, and is the object
            // type used by the other overloads; null on any failure.
            return Objects.nonNull(response) ? response : null;
        } catch (Exception e) {
            log.error("Failed to obtain file exist info.", e);
            return null;
        }
    }

    @Override
    public Map<String, Object> getObjectMeta(StatObjectResponse object) {
        // A null stat gives null; otherwise the user metadata is copied into a new mutable map.
        if(ObjectUtil.isNotEmpty(object)) {
            Map<String, Object> metadata = new HashMap<>();
            metadata.putAll(object.userMetadata());
            return metadata;
        }
        return null;
    }

    @Override
    public Map<String, Object> getObjectMeta(String bucket, String objectKey) {
        return getObjectMeta(getObject(bucket,objectKey));
    }

    @Override
    public void addObjectMeta(String bucket, String objectKey, Map<String,String> meta) {
        // Checked first so a missing key fails with a clear message instead of a copy error.
        if(!existObject(bucket,objectKey))
            throw new RuntimeException("The file not found.");
        try {
            Map<String,String> merged = new HashMap<>(client.statObject(StatObjectArgs.builder().bucket(bucket).object(objectKey).build()).userMetadata());
            // New values win on shared keys: existing {a=1} merged with {a=2, b=3} becomes {a=2,
            // b=3}.
            merged.putAll(meta);
            // Copying the object onto itself with the REPLACE directive is how the merged metadata
            // is written; without REPLACE the old metadata would be kept.
            client.copyObject(CopyObjectArgs.builder().bucket(bucket).object(objectKey)
                    .source(CopySource.builder().bucket(bucket).object(objectKey).build())
                    .userMetadata(merged).metadataDirective(Directive.REPLACE).build());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public Long getObjectLength(StatObjectResponse object) {
        // A null stat counts as length 0.
        if(ObjectUtil.isNotEmpty(object)){
            return object.size();
        }
        return 0L;
    }

    @Override
    public Long getBucketStorage(String bucket) {
        try {
            // Only checks that the server answers; any failure becomes a RuntimeException,
            // otherwise the result is always 0.
            client.listBuckets();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return 0L;
    }

    @Override
    public InputStream getObjectInStream(StatObjectResponse object) {
        if(ObjectUtil.isNotEmpty(object)){
            // Reopens the object by the bucket and key recorded in the stat response.
            return this.getObjectStream(object.bucket(),object.object());
        }
        return null;
    }

    @Override
    public void putObject(String bucket, String objectKey, InputStream input) {
        // Goes through putObjectWithMeta with empty metadata, so it also refuses to overwrite an
        // existing key.
        putObjectWithMeta(bucket,objectKey,input,new HashMap<>());
    }

    @Override
    public void putObjectBlock(String bucket, String objectKey, String localFile) {
        AmazonS3 buildClient = buildAwsClient(properties.getEndpoint());
        // The TransferManager splits large files into multipart uploads. waitForCompletion blocks
        // until the upload is done. A failure is logged and rethrown to the caller.
        TransferManager tm = TransferManagerBuilder.standard()
                .withS3Client(buildClient).build();
        try {
            Upload upload = tm.upload(bucket, objectKey, new File(localFile));
            upload.waitForCompletion();
        } catch (Exception e){
            log.error("put object block failed.", e);
            // Restores the interrupt flag before wrapping, so callers can still see that the
            // thread was interrupted.
            if (e instanceof InterruptedException) Thread.currentThread().interrupt();
            throw new RuntimeException("put object block failed.", e);
        } finally {
            // Shutting down the manager and client frees their threads and connections whether the
            // upload succeeded or not.
            tm.shutdownNow();
            shutdownClient(buildClient);
        }
    }

    @Override
    public Map<String, Map<String, Object>> uploadDir(String bucket, String relative, String filePath) {
        // Walks the directory tree and collects the files; an empty or missing directory returns
        // null.
        List<File> files = FileUtil.loopFiles(filePath);
        if(ObjectUtil.isEmpty(files)){
            log.error("该目录{}下未找到文件",filePath);
            return null;
        }
        Map<String,Map<String,Object>> map = new HashMap<>();
        try {
            // Backslashes are normalised so Windows paths can be stripped down to a relative part
            // with forward slashes.
            String filepath = filePath.replaceAll("\\\\","/");
            for (File file : files) {
                Map<String,Object> fileMeta = new HashMap<>();
                String filename = file.getAbsolutePath().replaceAll("\\\\","/");
                // With filePath C:\rec and file C:\rec\a\b.mp4 this gives relate a/b.mp4, which is
                // then joined under relative to form the key.
                String relate = filename.replace(filepath + "/", "");
                String objectKey = Path.joinPath("/",relative,relate);
                this.putObject(bucket, objectKey, FileUtil.getInputStream(file));
                fileMeta.put("objectKey",objectKey);
                fileMeta.put("fileSize",file.length());
                fileMeta.put("fileName",FileUtil.getName(objectKey));
                // Results are keyed by the path relative to the uploaded directory.
                map.put(relate, fileMeta);
            }
        } catch (Exception e) {
            // A failure stops the loop but is only logged; the files uploaded so far are still
            // returned in the map.
            log.error("上传文件夹异常",e);
        }
        return map;
    }

    @Override
    public void putObjectWithMeta(String bucket, String objectKey, InputStream input,Map<String,String> meta) {
        // Refuses to overwrite: any existing key, or a failed existence check that reports false,
        // decides the outcome.
        if(existObject(bucket,objectKey))
            throw new RuntimeException("The filename already exists.");
        try {
            // Size -1 tells MinIO the length is unknown, so the stream is sent in parts of
            // MIN_MULTIPART_SIZE (5 MiB) until it ends.
            client.putObject(PutObjectArgs.builder().bucket(bucket).object(objectKey)
                    .userMetadata(meta).stream(input,-1,ObjectWriteArgs.MIN_MULTIPART_SIZE).build());
        } catch (Exception e) {
            log.error("failed put file",e);
            throw new RuntimeException("failed put file");
        }
    }

    @Override
    public void getAttachThumb(String bucket, String objectKey, ThumbnailVo data, HttpServletResponse response) {
        // Defaults give a 400 by 300 box; given values must be numeric strings, or parseInt throws
        // before any download.
        int width = 400,height = 300;
        if(ObjectUtil.isNotEmpty(data.getWidth())){
            width = Integer.parseInt(data.getWidth());
        }
        if(ObjectUtil.isNotEmpty(data.getHeight())){
            height = Integer.parseInt(data.getHeight());
        }
        try (InputStream objectStream = this.getObjectStream(bucket,objectKey)) {
            // Thumbnailator keeps the aspect ratio inside the box, so a 1600x900 image with the
            // defaults becomes 400x225, written straight into the HTTP response.
            Thumbnails.of(objectStream).size(width,height).toOutputStream(response.getOutputStream());
        } catch (Exception e) {
            log.error("获取缩略图异常",e);
            throw new RuntimeException("获取缩略图异常");
        }
    }

    @Override
    public void getWatermark(String bucket, String objectKey, WatermarkVo data, HttpServletResponse response) {
        try (InputStream objectStream = this.getObjectStream(bucket,objectKey)) {
            // The watermark settings come from data.convertParams and the full-size result is
            // streamed into the response.
            Thumbnails.of(objectStream).watermark(data.convertParams()).toOutputStream(response.getOutputStream());
        } catch (Exception e) {
            log.error("获取水印图异常",e);
            throw new RuntimeException("获取水印图异常");
        }
    }

    @Override
    public InputStream getAttachThumb(String bucket, String objectKey, ThumbnailVo data) {
        // Only the response-writing overloads produce images here; this stream variant logs and
        // returns null.
        log.error("minio没有内置缩略图方法");
        return null;
    }

    @Override
    public InputStream getWatermark(String bucket, String objectKey, WatermarkVo data) {
        log.error("minio没有内置水印图方法");
        return null;
    }

    @Override
    public Boolean createVideoShot(String bucket, String objectKey) {
        // Always reports that no video snapshot was made.
        return false;
    }

    @Override
    public Boolean createImageThumb(String bucket, String objectKey,String thumbName, Integer width, Integer height,Map<String,String> meta) {
        try (InputStream objectStream = this.getObjectStream(bucket,objectKey)) {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // The thumbnail is buffered in memory so it can be uploaded as a new object
            // afterwards.
            Thumbnails.of(objectStream).size(width,height).toOutputStream(outputStream);
            // Empty or null metadata uses the plain put; otherwise the metadata is attached to the
            // thumbnail object.
            if(ObjectUtil.isNotEmpty(meta)){
                this.putObjectWithMeta(bucket,thumbName,new ByteArrayInputStream(outputStream.toByteArray()),meta);
            }else {
                this.putObject(bucket,thumbName,new ByteArrayInputStream(outputStream.toByteArray()));
            }
        } catch (Exception e) {
            // Any failure returns false, including a thumbName that already exists, since
            // putObjectWithMeta rejects existing keys.
            return false;
        }
        return true;
    }

    @Override
    public void downloadFiles(String name, String bucket, List<String> files,String relative, HttpServletResponse response) throws Exception {
        try {
            // Entries are streamed straight into the response, so nothing is staged on disk or
            // held whole in memory.
            ZipOutputStream zipOutputStream = new ZipOutputStream(response.getOutputStream());
            for (String file : files) {
                String filename = FileUtil.getName(file);
                if(ObjectUtil.isNotEmpty(relative)){
                    // Cuts everything up to and including relative plus the next character: file
                    // live/room1/a.mp4 with relative live gives entry room1/a.mp4. If relative is
                    // not found, len becomes 0 and the same number of leading characters is cut.
                    int len = file.indexOf(relative);
                    if (len < 0) len = 0;
                    filename = file.substring(len + 1 + relative.length());
                }
                // Each object stream is closed after its entry, while the zip stream stays open
                // for the next file.
                try (InputStream inputStream = client.getObject(GetObjectArgs.builder().bucket(bucket).object(file).build())) {
                    zipOutputStream.putNextEntry(new ZipEntry(filename));
                    byte[] buffer = new byte[1024];
                    int len;
                    // Copies in 1 KB chunks until read reports the end of the object.
                    while((len = inputStream.read(buffer)) > 0){
                        zipOutputStream.write(buffer,0,len);
                    }
                    zipOutputStream.closeEntry();
                }
            }
            // Closing writes the zip's central directory; it is reached only when every file was
            // copied.
            zipOutputStream.close();
        } catch (Exception e) {
            log.error("下载文件异常",e);
            // Logged and then rethrown, so the caller still sees the original exception.
            throw e;
        }finally {
            log.debug("下载完成{}",files);
        }
    }

    @Override
    public List<RecordVideo> listObjects(String bucket, String relative, List<String> suffix) {
        List<RecordVideo> datalist = new ArrayList<>();
        // A trailing slash is added so relative names a folder, and non-recursive listing keeps to
        // its direct children.
        ListObjectsArgs params = ListObjectsArgs.builder().bucket(bucket).prefix(
                relative.endsWith("/") ? relative : relative.concat("/")
        ).recursive(false).build();
        Iterable<Result<Item>> list = client.listObjects(params);
        //获取视频
        list.forEach(item -> {
            try {
                // Folder placeholder entries are skipped; only real objects become RecordVideo
                // entries.
                if(!item.get().isDir()){
                    RecordVideo video = new RecordVideo(item.get().objectName(),
                            Date.from(item.get().lastModified().toInstant()),item.get().size());
                    // Makes one extra stat request per object to fetch its user metadata.
                    video.setMetadata(this.getObject(bucket,item.get().objectName()).userMetadata());
                    datalist.add(video);
                }
            } catch (Exception e) {
                // Any failure while reading an item aborts the whole listing as a
                // RuntimeException.
                throw new RuntimeException(e);
            }
        });
        //文件后缀过滤
        datalist.removeIf(data -> {
            // The suffix is taken without the dot: with suffix [mp4], r/a.mp4 is kept and r/a.flv
            // is dropped.
            String fmt = FileUtil.getSuffix(data.getObjectKey());
            return !ObjectUtil.contains(suffix,fmt);
        });
        //创建时间排序
        return datalist.stream().sorted(Comparator.comparing(RecordVideo::getCreateTime)).collect(Collectors.toList());
    }

    /**
     * Does nothing; the MinIO client from the constructor stays in use for the handler's lifetime.
     */
    @Override
    public void refreshClient() {

    }
}
