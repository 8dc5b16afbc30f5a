/*
 * Carries everything EmailSender.sendWithTemplate needs: the recipients, sender, subject, template
 * name, template variables, inline files and attachments. Instances come from
 * MessageTemplateBuilder.build, which checks the required fields and replaces null collections
 * with empty ones, so the sender can iterate them without null checks.
 */
package com.pelbera.spring.email;

import java.util.List;
import java.util.Map;

public class MessageTemplate {

    private String[] to;
    private String from;
    private String subject;
    private String template;
    private Map<String, Object> data;
    private List<InLineFile> inLineFiles;
    private List<Attachment> attachments;

    /**
     * Stores the arguments as given, with no checks and no copies; all validation happens in the
     * builder before this is called.
     */
    protected MessageTemplate(String[] to, String from, String subject,
                              String template, Map<String, Object> data,
                              List<InLineFile> inLineFiles, List<Attachment> attachments){
        this.to = to;
        this.from = from;
        this.subject = subject;
        this.template = template;
        this.data = data;
        this.inLineFiles = inLineFiles;
        this.attachments = attachments;
    }

    public String[] getTo() {
        return to;
    }

    public String getFrom() {
        return from;
    }

    public String getSubject() {
        return subject;
    }

    public String getTemplate() {
        return template;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public List<InLineFile> getInLineFiles() {
        return inLineFiles;
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }
}
