/*
 * Folder file counts; SkFileUploadCall sends null counts as zero.
 */
package com.garralin.fczx.djsk.data.call;

import lombok.Data;

@Data
public class SkTaskFolderInfo {

    private Integer expectedFileCount;

    private Integer uploadedFileCount;

    private Long folderId;

}
