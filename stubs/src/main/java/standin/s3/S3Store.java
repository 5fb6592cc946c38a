package standin.s3;

import org.gaul.s3proxy.AuthenticationType;
import org.gaul.s3proxy.S3Proxy;
import org.jclouds.ContextBuilder;
import org.jclouds.blobstore.BlobStore;
import org.jclouds.blobstore.BlobStoreContext;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.xml.MappingJackson2XmlHttpMessageConverter;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import java.net.URI;
import java.util.List;

/**
 * The S3 store (s3proxy, Maven Central, over an in-memory blob store) on 127.0.0.1, for the
 * MinIO and S3 clients of the project. The stand-in server starts it when standin.s3.port is set;
 * tests call {@link #start(int, String, String, String)}. Its objects live only as long as it.
 */
@Component
@ConditionalOnProperty("standin.s3.port")
public class S3Store {

    @Value("${standin.s3.port}")
    private int port;
    @Value("${standin.s3.access-key:fczx}")
    private String accessKey;
    @Value("${standin.s3.secret-key:fczx-secret}")
    private String secretKey;
    @Value("${standin.s3.bucket:fczx}")
    private String bucket;

    private S3Proxy proxy;

    @PostConstruct
    void startStore() throws Exception {
        proxy = start(port, accessKey, secretKey, bucket);
    }

    @PreDestroy
    void stopStore() throws Exception {
        proxy.stop();
    }

    /**
     * Starts a store on the port (0 = a free one, read back with getPort()) with one empty bucket.
     */
    public static S3Proxy start(int port, String accessKey, String secretKey, String bucket) throws Exception {
        BlobStore store = ContextBuilder.newBuilder("transient").credentials(accessKey, secretKey)
                .build(BlobStoreContext.class).getBlobStore();
        store.createContainerInLocation(null, bucket);
        S3Proxy proxy = S3Proxy.builder().blobStore(store).endpoint(URI.create("http://127.0.0.1:" + port))
                .awsAuthentication(AuthenticationType.AWS_V2_OR_V4, accessKey, secretKey)
                .ignoreUnknownHeaders(true).build();
        proxy.start();
        while (!proxy.getState().equals("STARTED")) {
            Thread.sleep(10);
        }
        return proxy;
    }

    /**
     * s3proxy brings Jackson's XML module; the stand-in hosts still answer in JSON only.
     */
    @Configuration
    static class JsonAnswers implements WebMvcConfigurer {
        @Override
        public void extendMessageConverters(List<HttpMessageConverter<?>> converters) {
            converters.removeIf(c -> c instanceof MappingJackson2XmlHttpMessageConverter);
        }
    }
}
