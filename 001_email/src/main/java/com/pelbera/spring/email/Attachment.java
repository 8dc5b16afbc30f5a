package com.pelbera.spring.email;

import org.springframework.core.io.Resource;
import org.springframework.util.Assert;

/**
 * An attached part for template emails. Mail readers show it under its file name.
 */
public class Attachment {

    private final String filename;
    private final Resource resource;

    public Attachment(String filename, Resource resource) {
        Assert.hasText(filename, "Filename is required");
        Assert.notNull(resource, "Attachment resource is required");

        this.filename = filename;
        this.resource = resource;
    }

    public String getFilename() {
        return filename;
    }

    public Resource getResource() {
        return resource;
    }

}
