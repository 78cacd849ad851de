package com.myapplication.pojo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The recordings still to upload, stored as JSON under the "failed_files_json" setting.
 */
public class FailedFileTop {
    private List<FailedFile> failedFiles = new ArrayList<>();

    public List<FailedFile> getFailedFiles() {
        return failedFiles;
    }

    public void setFailedFiles(List<FailedFile> failedFiles) {
        this.failedFiles = failedFiles;
    }

    /**
     * Returns the list without the entries of the same recording (same uuid); a retried upload
     * keeps the uuid of its first attempt.
     */
    public List<FailedFile> remove(FailedFile failedFile) {
        List<FailedFile> rest = new ArrayList<>();
        if (failedFiles != null) {
            for (FailedFile file : failedFiles) {
                if (!Objects.equals(file.getUuid(), failedFile.getUuid())) {
                    rest.add(file);
                }
            }
        }
        return rest;
    }
}
