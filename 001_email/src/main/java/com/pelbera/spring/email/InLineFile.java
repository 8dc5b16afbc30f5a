/*
 * Holds a content id and the resource that EmailSender embeds in the HTML body through addInline;
 * the constructor throws IllegalArgumentException for a blank id or a null resource.
 */
package com.pelbera.spring.email;

import org.springframework.core.io.Resource;
import org.springframework.util.Assert;

public class InLineFile {

    private final String contentId;
    private final Resource resource;

    public InLineFile(String contentId, Resource resource) {
        Assert.hasText(contentId, "ContentId is required");
        Assert.notNull(resource, "InLine resource is required");

        this.contentId = contentId;
        this.resource = resource;
    }

    public String getContentId() {
        return contentId;
    }

    public Resource getResource() {
        return resource;
    }

}
