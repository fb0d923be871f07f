package com.baidu.baidumaps.ugc.usercenter.http;

import com.baidu.mapframework.commonlib.asynchttp.NirvanaResponseHandlerInterface;

import java.io.File;
import java.util.Map;

/**
 * The requests of the user-generated content service.
 */
public interface BMUgcRequest {
    /**
     * Posts the file and the body fields as multipart/form-data to url, signed in with bduss.
     */
    void uploadVideoFile(String url, Map<String, String> body, String bduss, File file,
                         NirvanaResponseHandlerInterface handler);
}
