/*
 * Holds the SMS platform settings bound from properties under the sms.service prefix and turns
 * them into a message MAC. getMac checks that the settings and both inputs are non-blank, joins
 * the fields with the phone numbers and content in a fixed order, and passes the result to getMD5,
 * which returns the MD5 digest as 32 lowercase hex characters.
 */
package com.sms.service.sdk.config;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.lang3.StringUtils;
import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 短信平台配置
 */
@ConfigurationProperties(prefix = "sms.service")
public class SMSConfig {
    /**
     * 企业名称
     */
    public String ecname;
    /**
     * 短信平台服务调用地址
     */
    public String url;
    /**
     * 用户账号
     */
    public String apid;
    /**
     * 密钥
     */
    public String secretkey;

    /**
     * 短信签名
     */
    public String sign;

    /**
     * 自定义编号
     */
    public String addserial;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getApid() {
        return apid;
    }

    public void setApid(String apid) {
        this.apid = apid;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getEcname() {
        return ecname;
    }

    public void setEcname(String ecname) {
        this.ecname = ecname;
    }

    public String getSecretkey() {
        return secretkey;
    }

    public void setSecretkey(String secretkey) {
        this.secretkey = secretkey;
    }

    public String getAddserial() {
        return addserial;
    }

    public void setAddserial(String addserial) {
        this.addserial = addserial;
    }

    public SMSConfig(String ecname, String url, String apid, String secretkey, String sign, String addserial) {
        this.ecname = ecname;
        this.url = url;
        this.apid = apid;
        this.secretkey = secretkey;
        this.sign = sign;
        this.addserial = addserial;
    }

    /**
     * Leaves all fields null until the setters or direct field writes fill them.
     */
    public SMSConfig() {
    }

    /**
     * 获得MAC值
     *
     * @param content 短信内容
     * @param mobiles 手机号码
     * @return MAC值（MD5十六进制字符串）
     * @throws Exception 配置参数或入参为空时
     */
    public String getMac(String content, String mobiles) throws Exception {
        // Blank means null, empty or whitespace only; addserial is not checked, so a null value is
        // appended as the text null.
        if (StringUtils.isBlank(ecname) || StringUtils.isBlank(url) ||
                StringUtils.isBlank(apid) || StringUtils.isBlank(secretkey)
                || StringUtils.isBlank(sign) || StringUtils.isBlank(content) ||
                StringUtils.isBlank(mobiles)) {
            throw new Exception("短信配置参数异常");
        }

        // The join order is part of the MAC: swapping any two appends yields a different digest.
        StringBuffer sf = new StringBuffer("");
        sf.append(ecname);
        sf.append(apid);
        sf.append(secretkey);
        sf.append(mobiles);
        sf.append(content);
        sf.append(sign);
        sf.append(addserial);

        return getMD5(sf.toString());
    }

    private String getMD5(String str) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("MD5");
        // getBytes uses the platform default charset, so the hash of non-ASCII content depends on
        // that charset.
        byte[] byteArray = str.getBytes();
        byte[] md5Bytes = md.digest(byteArray);
        StringBuilder sb = new StringBuilder();
        // 每个字节转为两位小写十六进制
        for (int i = 0; i < md5Bytes.length; i++) {
            // Adding 0x100 forces three hex digits so dropping the first keeps a leading zero:
            // byte 10 gives 266, hex 10a, kept 0a; byte -1 masks to 255, gives 1ff, kept ff.
            sb.append(Integer.toString((md5Bytes[i] & 0xff) + 0x100, 16).substring(1));
        }
        return sb.toString();
    }
}
