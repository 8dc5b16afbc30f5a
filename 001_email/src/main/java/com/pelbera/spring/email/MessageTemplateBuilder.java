/*
 * Collects message fields through chained setters, each of which returns the same builder, then
 * build checks the required ones and produces a MessageTemplate. The setters only store
 * references, so later changes to the passed array, map or lists show up in the built message. The
 * builder keeps its state after build, so calling build again gives another message with the same
 * values.
 */
package com.pelbera.spring.email;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.springframework.util.Assert;

public class MessageTemplateBuilder {

    private String[] to;
    private String from;
    private String subject;
    private String template;
    private Map<String, Object> data;
    private List<InLineFile> inLineFiles;
    private List<Attachment> attachments;

    private MessageTemplateBuilder(){
    }

    public static MessageTemplateBuilder newBuilder(){
        return new MessageTemplateBuilder();
    }

    public MessageTemplateBuilder to(String[] to){
        this.to = to;
        return this;
    }

    public MessageTemplateBuilder from(String from){
        this.from = from;
        return this;
    }

    public MessageTemplateBuilder subject(String subject){
        this.subject = subject;
        return this;
    }

    public MessageTemplateBuilder useTemplate (String template){
        this.template = template;
        return this;
    }

    public MessageTemplateBuilder withData (Map<String, Object> data){
        this.data = data;
        return this;
    }

    public MessageTemplateBuilder withInLineFiles(List<InLineFile> inLinefiles){
        this.inLineFiles = inLinefiles;
        return this;
    }

    public MessageTemplateBuilder withAttachments(List<Attachment> attachments){
        this.attachments = attachments;
        return this;
    }

    /**
     * Recipients must be a non-empty array, and from, subject and template must contain
     * non-whitespace text; otherwise Assert throws IllegalArgumentException.
     */
    public MessageTemplate build(){
        Assert.notEmpty(to, "'to' must be specified!");
        Assert.hasText(from, "'from' must be specified!");
        Assert.hasText(subject, "'subject' must be specified!");
        Assert.hasText(template, "'template' must be specified!");

        // Null data or lists become immutable empty collections, so the forEach and loops in
        // EmailSender run without null checks.
        if(this.data == null){
            this.data = Collections.emptyMap();
        }
        if(this.inLineFiles == null){
            this.inLineFiles = Collections.emptyList();
        }
        if(this.attachments == null){
            this.attachments = Collections.emptyList();
        }

        return new MessageTemplate(to, from, subject, template, data, inLineFiles, attachments);
    }


}
