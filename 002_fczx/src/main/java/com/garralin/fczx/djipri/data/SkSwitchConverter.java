/*
 * Carries a single boolean flag together with two identifiers for a request body. In the generated
 * Swagger model, the identifiers are hidden and only the flag is marked required. Plain accessors
 * and value-based equality cover all three fields.
 */
package com.garralin.fczx.djipri.data;

import io.swagger.annotations.ApiModelProperty;

public class SkSwitchConverter  {
    /**
     * hidden = true only keeps convertId and projectId out of the generated API documentation.
     */
    @ApiModelProperty(hidden = true)
    private String convertId;
    @ApiModelProperty(hidden = true)
    private String projectId;

    /**
     * required = true is a documentation marker. The annotation itself performs no validation, so
     * a missing value is not rejected by it.
     */
    @ApiModelProperty(required = true)
    private Boolean autoPushStream;

    public String getConvertId() {
        return convertId;
    }

    public String getProjectId() {
        return projectId;
    }

    public Boolean getAutoPushStream() {
        return autoPushStream;
    }

    public void setConvertId(String convertId) {
        this.convertId = convertId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setAutoPushStream(Boolean autoPushStream) {
        this.autoPushStream = autoPushStream;
    }

    /**
     * A null autoPushStream is not equal to false, because Boolean.equals is reached only when
     * this side is non-null. Two nulls match each other.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof SkSwitchConverter)) return false;
        final SkSwitchConverter other = (SkSwitchConverter) o;
        if (!other.canEqual(this)) return false;
        final Object this$autoPushStream = this.getAutoPushStream();
        final Object other$autoPushStream = other.getAutoPushStream();
        if (this$autoPushStream == null ? other$autoPushStream != null : !this$autoPushStream.equals(other$autoPushStream))
            return false;
        final Object this$convertId = this.getConvertId();
        final Object other$convertId = other.getConvertId();
        if (this$convertId == null ? other$convertId != null : !this$convertId.equals(other$convertId)) return false;
        final Object this$projectId = this.getProjectId();
        final Object other$projectId = other.getProjectId();
        if (this$projectId == null ? other$projectId != null : !this$projectId.equals(other$projectId)) return false;
        return true;
    }

    /**
     * Lets a subclass refuse equality with a plain instance. equals calls it on the other object
     * so the check holds from both sides.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof SkSwitchConverter;
    }

    /**
     * With all three fields null, the result is ((1*59+43)*59+43)*59+43 = 6061*59+43 = 357642.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $autoPushStream = this.getAutoPushStream();
        result = result * PRIME + ($autoPushStream == null ? 43 : $autoPushStream.hashCode());
        final Object $convertId = this.getConvertId();
        result = result * PRIME + ($convertId == null ? 43 : $convertId.hashCode());
        final Object $projectId = this.getProjectId();
        result = result * PRIME + ($projectId == null ? 43 : $projectId.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "SkSwitchConverter(convertId=" + this.getConvertId() + ", projectId=" + this.getProjectId() + ", autoPushStream=" + this.getAutoPushStream() + ")";
    }
}
