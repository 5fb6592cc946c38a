/*
 * Implements the store-handler contract for an S3-compatible object store through the AWS SDK:
 * uploads, downloads, presigned links, metadata, deletion, listing, zipped downloads and image
 * thumbnails or watermarks. A long-lived client built in the constructor serves the simple
 * single-object calls. Most other methods build a fresh client, use it, and shut it down in a
 * finally block. Presigned links are signed by a client on the outside endpoint when one is
 * configured, otherwise by one on the internal endpoint. The thumbnail and watermark methods that
 * write to a servlet response pull the object through a presigned URL stream and transform it with
 * Thumbnailator.
 */
package com.garralin.fczx.live.storage;

import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.ZipUtil;

import com.amazonaws.ClientConfiguration;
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
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.amazonaws.services.s3.model.ResponseHeaderOverrides;
import com.amazonaws.services.s3.model.S3Object;
import com.amazonaws.services.s3.model.S3ObjectInputStream;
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

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletResponse;

import net.coobird.thumbnailator.Thumbnails;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 移动云 eos 对象存储
 * @className: EosServiceHandler
 */
public class EosServiceHandler extends AbstractStoreHandler<S3Object> {

    private static final Logger log = LoggerFactory.getLogger(EosServiceHandler.class);

    /**
     * Built with the configured connection limit; refreshClient later swaps it for a client from
     * buildOutsideClient.
     */
    private AmazonS3 client;
    private HuaweiObsProperties properties;

    public EosServiceHandler(HuaweiObsProperties properties) {
        this.properties = properties;
        client = AmazonS3ClientBuilder.standard()
                .withClientConfiguration(new ClientConfiguration().withMaxConnections(properties.getConnectNums()))
                .withCredentials(new AWSStaticCredentialsProvider(new BasicAWSCredentials(properties.getAccessKey(), properties.getSecretKey())))
                .withEndpointConfiguration(new AwsClientBuilder.EndpointConfiguration(properties.getEndpoint(), properties.getRegion()))
                .build();
    }

    /**
     * 返回新的连接客户端
     */
    private AmazonS3 buildClient() {

        // Unlike the constructor's client, this one sets no ClientConfiguration, so SDK defaults
        // apply; the caller owns it and must shut it down.
        return AmazonS3ClientBuilder.standard()
                .withCredentials(new AWSStaticCredentialsProvider(new BasicAWSCredentials(properties.getAccessKey(), properties.getSecretKey())))
                .withEndpointConfiguration(new AwsClientBuilder.EndpointConfiguration(properties.getEndpoint(), properties.getRegion()))
                .build();
    }

    /**
     * 返回外网连接客户端（如果没有可返回内网客户端）
     */
    private AmazonS3 buildOutsideClient() {
        // ObjectUtil.isNotEmpty treats null and an empty string alike, so either one falls back to
        // the internal endpoint.
        if(ObjectUtil.isNotEmpty(properties.getOutside()))
            return AmazonS3ClientBuilder.standard()
                    .withCredentials(new AWSStaticCredentialsProvider(new BasicAWSCredentials(properties.getAccessKey(), properties.getSecretKey())))
                    .withEndpointConfiguration(new AwsClientBuilder.EndpointConfiguration(properties.getOutside(), properties.getRegion()))
                    .build();

        return buildClient();
    }

    /**
     * Releases the client's connection pool; a null client is skipped.
     */
    private void shutdownClient(AmazonS3 client) {
        if(client != null) {
            client.shutdown();
        }
    }

    @Override
    public String getBucketDomain(String bucket) {
        // Always throws, so no bucket domain can be obtained from this store.
        throw new RuntimeException("暂未实现");
    }

    @Override
    public URL getObjectUrl(String bucket, String objectKey, Map<String, Object> params, String rename) {
        // Signing against the outside endpoint, when configured, puts that host into the returned
        // URL.
        AmazonS3 buildClient = buildOutsideClient();
        try {
            GeneratePresignedUrlRequest request = new GeneratePresignedUrlRequest(bucket, objectKey, HttpMethod.GET);
            // Expiry is configured in seconds; for example an expire of 3600 gives a link valid
            // for one hour from now.
            request.setExpiration(new Date(System.currentTimeMillis() + properties.getExpire().longValue() * 1000L));
            // Every value in params must be a String or the cast throws ClassCastException, and
            // params itself must not be null.
            for(Map.Entry<String, Object> param : params.entrySet()) {
                request.addRequestParameter(param.getKey(), (String) param.getValue());
            }

            if(ObjectUtil.isNotEmpty(rename)) {
                ResponseHeaderOverrides headerOverrides = new ResponseHeaderOverrides();
                // Overrides Content-Disposition on the signed response so the download is saved
                // under rename; for example rename report.pdf yields
                // attachment;filename="report.pdf".
                headerOverrides.setContentDisposition(String.format("attachment;filename=\"%s\"", rename));
                request.setResponseHeaders(headerOverrides);
            }

            // Presigning is computed locally, so shutting the client down in finally does not
            // affect the returned URL.
            return buildClient.generatePresignedUrl(request);
        } finally {
            shutdownClient(buildClient);
        }
    }

    @Override
    public Boolean existObject(String bucket, String objectKey) {
        return client.doesObjectExist(bucket, objectKey);
    }

    @Override
    public Boolean renameObject(String bucket, String objectKey, String newObjectKey) {
        // S3 has no rename, so the object is copied to the new key and only then is the old key
        // deleted; if the copy throws, nothing is deleted, and any exception yields false.
        try {
            client.copyObject(bucket, objectKey, bucket, newObjectKey);
            client.deleteObject(bucket, objectKey);
            return true;
        } catch (Exception e) {
            log.info("rename file ["+objectKey+"] failed : " + e.getMessage());
            return false;
        }
    }

    @Override
    public Boolean deleteObject(String bucket, String objectKey) {
        // A missing object counts as already deleted, so the result is true either way; errors
        // from the delete call itself propagate.
        if(!client.doesObjectExist(bucket, objectKey)) {
            return true;
        }
        client.deleteObject(bucket, objectKey);
        return true;
    }

    @Override
    public Boolean deleteDir(String bucket, String prefix) {
        AmazonS3 buildClient = buildClient();
        try {
            List<S3ObjectSummary> resultObjects;
            // No delimiter is set, so keys in nested folders under prefix are listed and deleted
            // too.
            ListObjectsRequest request = new ListObjectsRequest();
            request.setPrefix(prefix);
            request.setBucketName(bucket);
            ObjectListing result;
            do {
                result = buildClient.listObjects(request);

                // The summaries of each page are deleted before the next page is listed.
                resultObjects  = result.getObjectSummaries();
                if(ObjectUtil.isNotEmpty(resultObjects)) {
                    String[] objectKeys = resultObjects.stream().map(S3ObjectSummary::getKey).toArray(String[]::new);
                    // The keys of one page go in one batch delete request.
                    DeleteObjectsRequest deleteObjectsRequest = new DeleteObjectsRequest(bucket).withKeys(objectKeys);
                    DeleteObjectsResult deleteObjectsResult = buildClient.deleteObjects(deleteObjectsRequest);
                    log.debug("deleteObjectsResult:\n{}", deleteObjectsResult);
                }
                // The marker taken from this page starts the next listing, and the loop ends once
                // the store reports the listing is not truncated.
                request.setMarker(result.getNextMarker());
            } while (result.isTruncated());
        } finally {
            shutdownClient(buildClient);
        }
        // True is returned whenever no exception escapes; per-key outcomes of each batch appear
        // only in the debug log.
        return true;
    }

    @Override
    public InputStream getObjectStream(String bucket, String objectKey) {
        AmazonS3 buildClient = buildClient();
        try {
            GeneratePresignedUrlRequest request = new GeneratePresignedUrlRequest(bucket, objectKey, HttpMethod.GET);
            request.setExpiration(new Date(System.currentTimeMillis() + properties.getExpire().longValue() * 1000L));
            // The stream is read over HTTP from the presigned URL rather than through the client,
            // so it stays usable after the client below is shut down; the caller must close it.
            return buildClient.generatePresignedUrl(request).openStream();

        } catch (Exception e) {
            log.error("{}", objectKey);
            // The failure is logged only by key and rethrown without its cause.
            throw new RuntimeException("The file request error.");
        } finally {
            shutdownClient(buildClient);
        }
    }

    @Override
    public S3Object getObject(String bucket, String objectKey) {
        // Uses the shared client; the returned object holds an open content stream that the caller
        // must close.
        return client.getObject(bucket, objectKey);
    }

    @Override
    public Map<String, Object> getObjectMeta(S3Object object) {
        // Only user-defined metadata is returned, not system headers such as content length; the
        // unchecked cast works because the values are Strings.
        Map<String, ?> data = object.getObjectMetadata().getUserMetadata();
        return (Map<String, Object>) data;
    }

    @Override
    public void addObjectMeta(String bucket, String objectKey, Map<String, String> meta) {
        AmazonS3 buildClient = buildClient();
        try {
            if(!buildClient.doesObjectExist(bucket, objectKey)) {
                throw new RuntimeException("The file not found.");
            }

            // Object metadata cannot be edited in place, so the object is re-uploaded onto the
            // same key with its own content stream; the given map replaces the existing user
            // metadata rather than merging with it.
            S3Object object = buildClient.getObject(bucket, objectKey);
            ObjectMetadata metadata = object.getObjectMetadata();
            metadata.setUserMetadata(meta);
            PutObjectRequest request = new PutObjectRequest(bucket, objectKey,
                    object.getObjectContent().getDelegateStream(), metadata);
            // The read limit of 1 GiB (1024*1024*1024 bytes) lets the SDK mark and re-read up to
            // that much of the stream on a retry.
            request.getRequestClientOptions().setReadLimit(1024*1024*1024);
            buildClient.putObject(request);
        } finally {
            shutdownClient(buildClient);
        }
    }

    @Override
    public Long getObjectLength(S3Object object) {
        return object.getObjectMetadata().getContentLength();
    }

    @Override
    public InputStream getObjectInStream(S3Object object) {
        return object.getObjectContent().getDelegateStream();
    }

    @Override
    public void putObject(String bucket, String objectKey, InputStream input) {
        // Goes through putObjectWithMeta with empty metadata, so it also refuses to overwrite an
        // existing key.
        putObjectWithMeta(bucket, objectKey, input, new HashMap<String, String>());
    }


    @Override
    public void putObjectBlock(String bucket, String objectKey, String localFile) {
        AmazonS3 buildClient = buildClient();
        // TransferManager splits large files into parallel multipart uploads and is bound to this
        // fresh client.
        TransferManager tm = TransferManagerBuilder.standard()
                .withS3Client(buildClient)
                .build();
        try {
            Upload upload = tm.upload(bucket, objectKey, new File(localFile));
            // Blocks until every part has been uploaded or the transfer fails.
            upload.waitForCompletion();
        } catch (Exception e) {
            // Failures are logged and rethrown, so callers see the upload did not complete.
            log.error("put object block failed.", e);
            throw new RuntimeException(e);
        } finally {
            // The transfer threads are stopped before the client is shut down.
            tm.shutdownNow();
            shutdownClient(buildClient);
        }
    }

    @Override
    public Map<String, Map<String, Object>> uploadDir(String bucket, String relative, String filePath) {
        // Recursively collects every file under filePath.
        List<File> files = FileUtil.loopFiles(filePath);
        if(ObjectUtil.isEmpty(files)) {
            log.error("该目录{}下未找到文件", filePath);
            // Returns null, not an empty map, when the directory holds no files.
            return null;
        }

        Map<String, Map<String, Object>> map = new HashMap<>();
        AmazonS3 buildClient = buildClient();
        try {
            // Backslashes become forward slashes in both the root and each file path so that the
            // root prefix can be stripped; for example root C:\rec and file C:\rec\a\b.mp4 give
            // relate a/b.mp4.
            filePath = filePath.replaceAll("\\\\", "/");
            for(File file : files) {
                Map<String, Object> fileMeta = new HashMap<>();
                String filename = file.getAbsolutePath().replaceAll("\\\\", "/");
                String relate = filename.replace(filePath+"/", "");
                // The key combines relative with the path below the root via Path.joinPath.
                String objectKey = Path.joinPath("/", relative, relate);
                // Files over 1 GiB go through putObjectBlock, which builds its own client and a
                // multipart transfer; smaller files are sent in one request on this client.
                if(file.length() > 1024l*1024*1024) {
                    putObjectBlock(bucket, objectKey, file.getAbsolutePath());
                } else {
                    buildClient.putObject(bucket, objectKey, file);
                }
                fileMeta.put("objectKey", objectKey);
                fileMeta.put("fileSize", file.length());
                fileMeta.put("fileName", FileUtil.getName(objectKey));

                // Results are keyed by path below the root; each entry holds objectKey, fileSize
                // in bytes and fileName, the last segment of the key.
                map.put(relate, fileMeta);
            }
        } catch (Exception e){
            log.error("上传文件夹异常", e);
            // On failure the map holds only the files uploaded before the error, and the exception
            // is logged rather than thrown.
            return map;
        } finally {
            shutdownClient(buildClient);
        }
        return map;
    }


    @Override
    public void putObjectWithMeta(String bucket, String objectKey, InputStream input, Map<String, String> meta) {
        AmazonS3 buildClient = buildClient();
        try {
            // An existing key is rejected, so this method never overwrites an object.
            if(buildClient.doesObjectExist(bucket, objectKey)) {
                throw new RuntimeException("The filename already exists.");
            }
            ObjectMetadata metadata = new ObjectMetadata();
            metadata.setUserMetadata(meta);
            PutObjectRequest request = new PutObjectRequest(bucket, objectKey, input, metadata);
            // The stream has no declared length, so the SDK buffers it; the limit allows up to 1
            // GiB of it to be re-read on a retry.
            request.getRequestClientOptions().setReadLimit(1024*1024*1024);
            buildClient.putObject(request);
        } finally {
            shutdownClient(buildClient);
        }
    }

    @Override
    public void getAttachThumb(String bucket, String objectKey, ThumbnailVo data, HttpServletResponse response) {
        // The defaults are 400 by 300 pixels; a non-numeric width or height throws
        // NumberFormatException here, because parsing happens before the try block.
        int width = 400;
        int height = 300;
        if(ObjectUtil.isNotEmpty(data.getWidth())) {
            width = Integer.parseInt(data.getWidth());
        }
        if(ObjectUtil.isNotEmpty(data.getHeight())) {
            height = Integer.parseInt(data.getHeight());
        }

        // The object is fetched through a presigned URL stream and closed by try-with-resources.
        try (InputStream input = getObjectStream(bucket, objectKey)) {
            BufferedImage source = ImageIO.read(input);
            if(source == null) {
                throw new IllegalArgumentException("Unsupported image format.");
            }
            // Clamping to the source size keeps small images from being enlarged; for example a
            // 300x200 source with the default 400x300 box is requested at 300x200, and
            // Thumbnailator keeps the aspect ratio inside the box.
            width = Math.min(width, source.getWidth());
            height = Math.min(height, source.getHeight());
            Thumbnails.of(source).size(width, height)
                    .toOutputStream(response.getOutputStream());
        } catch (Exception e) {
            log.error("获取缩略图异常", e);
            throw new RuntimeException("获取缩略图异常");
        }
    }

    @Override
    public void getWatermark(String bucket, String objectKey, WatermarkVo data, HttpServletResponse response) {
        try (InputStream input = getObjectStream(bucket, objectKey)) {
            // Watermark settings come from convertParams, and the result streams straight into the
            // response.
            Thumbnails.of(input)
                    .watermark(data.convertParams())
                    .toOutputStream(response.getOutputStream());
        } catch (Exception e) {
            log.error("获取水印图异常", e);
            throw new RuntimeException("获取水印图异常");
        }
    }

    @Override
    public InputStream getAttachThumb(String bucket, String objectKey, ThumbnailVo data) {
        // This store has no built-in thumbnail service, so this overload logs and returns null;
        // only the response-writing overload produces an image.
        log.error("移动云eos没有内置缩略图方法");
        return null;
    }

    @Override
    public InputStream getWatermark(String bucket, String objectKey, WatermarkVo data) {
        log.error("移动云eos没有内置水印图方法");
        return null;
    }

    @Override
    public Long getBucketStorage(String bucket) {
        // Lists buckets on the shared client but returns null, so no storage size is reported.
        client.listBuckets();
        return null;
    }


    @Override
    public Boolean createVideoShot(String bucket, String objectKey) {
        //暂无视频截图服务
        return false;
    }

    @Override
    public Boolean createImageThumb(String bucket, String objectKey, String thumbName, Integer width, Integer height, Map<String, String> meta) {
        AmazonS3 buildClient = buildClient();
        try {
            //调用封装的工具类，创建缩略图
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            ObjectMetadata metadata = new ObjectMetadata();
            metadata.setUserMetadata(meta);
            // The original is read on this client, resized to fit width by height, and buffered in
            // memory before the thumbnail is uploaded under thumbName with the given metadata.
            Thumbnails.of(buildClient.getObject(bucket, objectKey).getObjectContent().getDelegateStream()).size(width, height)
                    .toOutputStream(outputStream);
            //上传缩略图
            buildClient.putObject(bucket, thumbName,
                    new ByteArrayInputStream(outputStream.toByteArray()), metadata);
        } catch (Exception e) {
            // Any failure, including a missing source object, yields false and nothing is logged.
            return false;
        } finally {
            shutdownClient(buildClient);
        }
        return true;
    }

    @Override
    public void downloadFiles(String name, String bucket, List<String> files, String relative, HttpServletResponse response) throws Exception {
        long start = System.currentTimeMillis();
        AmazonS3 ossClient = buildClient();
        try {
            // Entries are written straight into the servlet response with UTF-8 entry names.
            ZipOutputStream zipOutputStream = ZipUtil.getZipOutputStream(response.getOutputStream(), StandardCharsets.UTF_8);

            for(String file : files) {
                // Without relative, entries are flat and named by the last key segment, so two
                // keys with the same file name make putNextEntry throw ZipException.
                String filename = FileUtil.getName(file);
                if(ObjectUtil.isNotEmpty(relative)) {
                    // With relative set, the entry name is the part of the key after relative and
                    // the next character; for example key live/rec/a.mp4 with relative rec gives
                    // index 5 and substring(9), which is a.mp4. If relative is not found, the cut
                    // starts at relative.length()+1.
                    int len = file.indexOf(relative);
                    if(len < 0) len = 0;
                    filename = file.substring(len+1+relative.length());
                }
                S3ObjectInputStream objectContent = ossClient.getObject(bucket, file).getObjectContent();
                zipOutputStream.putNextEntry(new ZipEntry(filename));
                int len;
                byte[] buffer = new byte[1024];
                // Copies in 1 KB chunks until read reports no more bytes.
                while ((len = objectContent.read(buffer)) > 0) {
                    zipOutputStream.write(buffer, 0, len);
                }
                zipOutputStream.closeEntry();
            }
            // Closing writes the zip's central directory and also closes the response stream.
            zipOutputStream.close();
        } catch (Exception e) {
            log.error("下载文件异常", e);
            // Rethrown after logging so the caller sees the failure.
            throw e;
        } finally {
            shutdownClient(ossClient);
            log.debug("下载完成{},下载耗时{}", files, System.currentTimeMillis() - start);
        }
    }

    @Override
    public Map<String, Object> getObjectMeta(String bucket, String objectKey) {
        AmazonS3 ossClient = buildClient();
        try {
            // Fetches the object through a fresh client just to read its user metadata.
            Map<String, ?> data = ossClient.getObject(bucket, objectKey).getObjectMetadata().getUserMetadata();
            return (Map<String, Object>) data;
        } finally {
            shutdownClient(ossClient);
        }
    }


    @Override
    public List<RecordVideo> listObjects(String bucket, String relative, List<String> suffix) {
        List<RecordVideo> datalist = new ArrayList<>();
        AmazonS3 ossClient = buildClient();
        try {
            // Each listing call returns one page, so following pages are fetched until the listing is complete.
            ObjectListing list = ossClient.listObjects(bucket, relative);
            List<S3ObjectSummary> summaries = new ArrayList<>(list.getObjectSummaries());
            while (list.isTruncated()) {
                list = ossClient.listNextBatchOfObjects(list);
                summaries.addAll(list.getObjectSummaries());
            }
            summaries.forEach(item -> {
                try {
                    //非本级目录文件跳过
                    String name = item.getKey().replace(relative+"/", "");
                    if(!name.contains("/")) {
                        RecordVideo video = new RecordVideo(item.getKey(), item.getLastModified(), item.getSize());
                        // Each kept entry costs one more request, on its own fresh client, to read
                        // its user metadata.
                        video.setMetadata(getObjectMeta(bucket, item.getKey()));
                        datalist.add(video);
                    }
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
        } finally {
            shutdownClient(ossClient);
        }

        // Keeps only files whose suffix, as FileUtil.getSuffix returns it without the dot, appears
        // in the suffix list.
        datalist.removeIf(data -> {
            String fmt = FileUtil.getSuffix(data.getObjectKey());
            return !ObjectUtil.contains(suffix, fmt);
        });

        // Sorted ascending by getCreateTime.
        return datalist.stream().sorted(Comparator.comparing(RecordVideo::getCreateTime)).collect(Collectors.toList());
    }

    @Override
    public void refreshClient() {
        // The old shared client is shut down first, and its replacement uses the outside endpoint
        // when one is configured.
        shutdownClient(client);
        client = buildOutsideClient();
    }
}
