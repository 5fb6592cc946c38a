package com.garralin.fczx.live.handler;

import com.garralin.fczx.live.data.RecordVideo;
import com.garralin.fczx.live.data.ThumbnailVo;
import com.garralin.fczx.live.data.WatermarkVo;

import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

/**
 * Vendor-neutral object-storage contract; T is the vendor's object type, used by getObject,
 * getObjectMeta(T), getObjectLength and getObjectInStream so those four work on one fetched object
 * without refetching. Bucket-and-key overloads fetch by name instead. Sizes from getObjectLength
 * and getBucketStorage are in bytes. putObjectBlock uploads one local file; uploadDir walks a local
 * directory, mapping localBasePath onto storageBase, and returns per-file details keyed by
 * a map key. The thumbnail and watermark methods come in two forms: one writes to the HTTP
 * response, the other returns a stream for the caller to close. downloadFiles zips the listed keys
 * of bucket into the response, and may throw. refreshClient rebuilds the vendor
 * client, so it is called after storage settings change.
 */
public abstract class AbstractStoreHandler<T> {

    /**
     * 桶的公共域名
     *
     * @param bucketName 桶名
     * @return 公共域名
     */
    public abstract String getBucketDomain(String bucketName);

    /**
     * 获取对象URL
     *
     * @param bucketName 桶名
     * @param objectKey  对象键
     * @return 对象URL
     */
    public abstract URL getObjectUrl(String bucketName, String objectKey, Map<String, Object> params, String rename);

    /**
     * 判断对象是否存在
     *
     * @param bucketName 桶名
     * @param objectKey  对象名
     * @return 存在否
     */
    public abstract Boolean existObject(String bucketName, String objectKey);

    /**
     * 重命名对象
     *
     * @param bucketName 桶名
     * @param srcObject  源对象名
     * @param dstObject  目标对象名
     * @return 是否成功
     */
    public abstract Boolean renameObject(String bucketName, String srcObject, String dstObject);

    /**
     * 删除对象
     *
     * @param bucketName 桶名
     * @param dstObject  目标对象名
     * @return 是否成功
     */
    public abstract Boolean deleteObject(String bucketName, String dstObject);

    /**
     * 删除目录
     *
     * @param bucketName 桶名
     * @param dstDir     目标目录名
     * @return 是否成功
     */
    public abstract Boolean deleteDir(String bucketName, String dstDir);

    /**
     * 获取对象输入流
     *
     * @param bucketName 桶名
     * @param objectName 对象名
     * @return 输入流
     */
    public abstract InputStream getObjectStream(String bucketName, String objectName);

    /**
     * 获取对象
     *
     * @param bucketName 桶名
     * @param objectName 对象名
     * @return
     */
    public abstract T getObject(String bucketName, String objectName);

    /**
     * 获取对象元数据
     *
     * @param obj 对象
     * @return
     */
    public abstract Map<String, Object> getObjectMeta(T obj);

    /**
     * 获取对象元数据
     *
     * @param bucketName 桶名
     * @param objectKey  对象名
     * @return
     */
    public abstract Map<String, Object> getObjectMeta(String bucketName, String objectKey);

    /**
     * 新增对象元数据
     *
     * @param bucketName 桶名
     * @param objectKey  对象名
     * @param meta       元数据
     */
    public abstract void addObjectMeta(String bucketName, String objectKey, Map<String, String> meta);

    /**
     * 获取对象大小(字节)
     *
     * @return
     */
    public abstract Long getObjectLength(T obj);

    /**
     * 获取桶使用空间(字节)
     *
     * @return
     */
    public abstract Long getBucketStorage(String bucketName);

    /**
     * 获取输入流
     *
     * @param obj
     * @return
     */
    public abstract InputStream getObjectInStream(T obj);

    /**
     * 上传对象
     *
     * @param bucketName 桶名
     * @param objectKey  对象名
     * @param input      对象输入流
     */
    public abstract void putObject(String bucketName, String objectKey, InputStream input);

    /**
     * 块上传一个本地文件
     *
     * @param bucketName 桶名
     * @param objectKey  对象名
     * @param localFile  本地文件路径
     */
    public abstract void putObjectBlock(String bucketName, String objectKey, String localFile);

    /**
     * 上传目录下的所有文件
     *
     * @param bucketName    桶名
     * @param storageBase   存储路径前缀
     * @param localBasePath 本地路径前缀
     * @return
     */
    public abstract Map<String, Map<String, Object>> uploadDir(String bucketName, String storageBase, String localBasePath);

    /**
     * 上传对象附加元数据
     *
     * @param bucketName 桶名
     * @param objectKey  对象名
     * @param input      对象输入流
     * @param meta       对象附加元数据信息
     */
    public abstract void putObjectWithMeta(String bucketName, String objectKey, InputStream input, Map<String, String> meta);

    /**
     * 获取文件的缩略图
     *
     * @param thumbVo 缩略图信息
     */

    public abstract void getAttachThumb(String bucketName, String objectKey, ThumbnailVo thumbVo, HttpServletResponse response);

    /**
     * 获取文件的水印图
     *
     * @param watermark 水印参数
     */

    public abstract void getWatermark(String bucketName, String objectKey, WatermarkVo watermark, HttpServletResponse response);

    /**
     * 获取文件的缩略图
     *
     * @param thumbVo 缩略图信息
     */
    public abstract InputStream getAttachThumb(String bucketName, String objectKey, ThumbnailVo thumbVo);

    /**
     * 获取文件的水印图
     *
     * @param watermark 水印参数
     */
    public abstract InputStream getWatermark(String bucketName, String objectKey, WatermarkVo watermark);

    /**
     * 创建视频截图
     *
     * @param bucketName 桶名
     * @param objectKey  对象名
     * @return 是否为成功
     */
    public abstract Boolean createVideoShot(String bucketName, String objectKey);

    /**
     * 创建图片缩略图
     *
     * @param bucketName 桶
     * @param sourceKey  来源对象名
     * @param targetKey  目标对象名
     * @param width      宽
     * @param height     高
     * @param params     参数
     * @return 是否为成功
     */
    public abstract Boolean createImageThumb(String bucketName, String sourceKey, String targetKey,
                                             Integer width, Integer height, Map<String, String> params);

    /**
     * 压缩文件并下载
     *
     * @param name     生成的压缩包名称
     * @param bucket   桶名
     * @param files    文件key
     * @param relative 目录
     * @param response
     */
    public abstract void downloadFiles(String name,String bucket, List<String> files, String relative,
                                       HttpServletResponse response) throws Exception;

    /**
     * 获取当前文件夹下的文件夹和文件
     *
     * @param prefixDir 当前文件夹
     * @param path      路径列表
     * @return 当前文件夹下所有文件夹/文件
     */
    public abstract List<RecordVideo> listObjects(String bucketName,String prefixDir, List<String> path);

    /**
     * 刷新构造对象存储客户端
     */
    public abstract void refreshClient();
}
