/*
 * Stand-in for the maker's document server, which cannot be had here. VendorServer serves it on
 * port 80 under any base path: every path DocumentServerClient calls (.../index.php/mpath/<service>),
 * with uploads, saved documents and type configurations kept in memory, answering with the XML
 * elements the client unmarshals (written here by hand) and the stored bytes for a download.
 * A missing parameter answers HTTP 400 and an unknown document 404 (the codes the client checks);
 * answers that carry an ERRORCODE tell of an unknown document or upload there (404).
 */
package com.talveto.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

final class DocumentServer implements HttpHandler {

    private static final String SERVICES = "/index.php/mpath/";

    /** Dates as the document server writes them. */
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd.MM.yyyy");

    /** A file part of a multipart body, or an upload kept until a document is saved from it. */
    private record FilePart(String name, String mimeType, byte[] content) {
    }

    /** A saved document: its configuration as the save sent it, and its bytes. */
    private static final class StoredDocument {
        Map<String, String> config;
        List<String[]> assignments;
        List<String[]> partners;
        String mimeType;
        byte[] content;
    }

    /** A status to answer with instead of XML. */
    private static final class Status extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Status(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final Map<String, FilePart> uploads = new HashMap<>();
    private final Map<String, StoredDocument> documents = new LinkedHashMap<>();
    private final Map<String, String> types = new HashMap<>();
    private int lastUpload;
    private int lastDocument = 10000000;

    /** Answers one request; the server runs its handlers on one thread, one request after another. */
    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int at = path.indexOf(SERVICES);
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        byte[] body = exchange.getRequestBody().readAllBytes();
        try {
            if (at < 0) {
                throw new Status(404, "no such service: " + path);
            }
            String service = path.substring(at + SERVICES.length());
            if (service.equals("services_documentdownload")) {
                StoredDocument doc = document(q);
                VendorServer.reply(exchange, 200, doc.mimeType, doc.content);
                return;
            }
            String xml = answer(service, q, exchange.getRequestHeaders().getFirst("Content-Type"), body);
            VendorServer.reply(exchange, 200, "application/xml",
                    ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + xml).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException ex) {
            VendorServer.reply(exchange, ex instanceof Status ? ((Status) ex).code : 500, "text/plain",
                    String.valueOf(ex.getMessage()).getBytes(StandardCharsets.UTF_8));
        }
    }

    private String answer(String service, Map<String, String> q, String contentType, byte[] body) {
        switch (service) {
            case "common_doc_file":
                return upload(contentType, body);
            case "common_doc_savedocument":
                return save(q);
            case "services_documentgetdocconfiguration":
                return configuration(document(q));
            case "services_documentgettypeconfiguration":
                return strip(typeXml(need(q, "doctype"), false));
            case "services_documentgetdefaulttypeconfiguration":
                return strip(typeXml(need(q, "doctype"), true));
            case "services_documentsavetypeconfiguration":
                return saveType(need(q, "xml"));
            case "services_documentgetdoctypeconfiguration":
                return defaultConfiguration(q);
            case "services_documentgetassignmentdocs":
                return assignmentDocuments(q);
            case "services_getassignmentpartner":
                return assignmentPartner(q);
            case "services_documentreplacedocument":
                return replace(q, contentType, body);
            case "services_documentdelete":
                return "<DELETERESPONSE>" + (documents.remove(need(q, "docid")) == null
                        ? el("ERRORCODE", 404) + el("ERRORMESSAGE", "document not found") : el("ERRORCODE", 0))
                        + "</DELETERESPONSE>";
            default:
                throw new Status(404, "no such service: " + service);
        }
    }

    private String upload(String contentType, byte[] body) {
        StringBuilder xml = new StringBuilder("<UPLOAD>");
        for (FilePart part : parts(contentType, body)) {
            String id = ++lastUpload + "_" + part.name();
            uploads.put(id, part);
            xml.append("<FILE>").append(el("FILENAME", id)).append(el("TYPE", part.mimeType()))
                    .append(el("FILESIZE", part.content().length)).append(el("ERRORCODE", 0)).append("</FILE>");
        }
        return xml.append("</UPLOAD>").toString();
    }

    // A new document from an upload, or (with dockey) a new configuration, and maybe new bytes, for a stored one.
    private String save(Map<String, String> q) {
        FilePart upload = uploads.remove(q.get("doc"));
        String id = q.get("dockey");
        StoredDocument doc = id == null ? null : documents.get(id);
        String error = id == null ? (upload == null ? "upload not found" : null) : (doc == null ? "document not found" : null);
        StringBuilder xml = new StringBuilder("<DOCUMENTSAVEDATA><DOCUMENT>");
        if (error != null) {
            return xml.append(el("DOCUMENTID", 0)).append(el("ERRORCODE", 404)).append(el("ERRORMESSAGE", error))
                    .append("</DOCUMENT></DOCUMENTSAVEDATA>").toString();
        }
        if (doc == null) {
            id = String.valueOf(++lastDocument);
            doc = new StoredDocument();
            documents.put(id, doc);
        }
        if (upload != null) {
            doc.mimeType = upload.mimeType();
            doc.content = upload.content();
        }
        doc.config = q;
        doc.assignments = rows(q, "aDocumentAssignment", "ASSIGNMENTTYPE", "ASSIGNMENTNO");
        doc.partners = rows(q, "aDocumentPartner", "PARTNERTYPE", "PARTNERNO", "SHOWUNTIL", "DOWNLOAD", "EDIT", "DELETE");
        xml.append(el("DOCUMENTID", id)).append(el("ERRORCODE", 0)).append("</DOCUMENT>");
        for (String[] a : doc.assignments) {
            xml.append("<ASSIGNMENT>").append(el("ASSIGNMENTTYPE", a[0])).append(el("ASSIGNMENTNO", a[1]))
                    .append(el("ERRORCODE", 0)).append("</ASSIGNMENT>");
        }
        for (String[] p : doc.partners) {
            xml.append("<PARTNER>").append(el("PARTNERTYPE", p[0])).append(el("PARTNERNO", p[1]))
                    .append(el("ERRORCODE", 0)).append("</PARTNER>");
        }
        return xml.append("</DOCUMENTSAVEDATA>").toString();
    }

    private String configuration(StoredDocument doc) {
        Map<String, String> c = doc.config;
        StringBuilder xml = new StringBuilder("<CONFIGURATION>").append(el("SYSTEMID", c.get("sysid")))
                .append(el("DOCUMENTID", idOf(doc))).append(el("NAME", c.get("docname")))
                .append(el("TYPE", c.get("doctypekey"))).append(el("LANGUAGE", c.get("languagekey")))
                .append(el("DESCRIPTION", c.get("docdesc"))).append(el("DOCUMENTDATE", c.get("docdate")))
                .append(el("ERASEDATE", c.get("docerasedate")));
        for (String[] p : doc.partners) {
            xml.append("<PARTNER>").append(el("PARTNERTYPE", p[0])).append(el("PARTNERNO", p[1]))
                    .append(el("ACCESSUNTIL", p[2])).append(el("DOWNLOAD", p[3])).append(el("EDIT", p[4]))
                    .append(el("DELETE", p[5])).append("</PARTNER>");
        }
        for (String[] a : doc.assignments) {
            xml.append("<ASSIGNMENT>").append(el("ASSIGNMENTTYPE", a[0])).append(el("ASSIGNMENTNO", a[1])).append("</ASSIGNMENT>");
        }
        return xml.append("</CONFIGURATION>").toString();
    }

    private String saveType(String xml) {
        String key = text(parse(xml), "KEY");
        if (key.isEmpty()) {
            return "<TYPEDATARESPONSE>" + el("ERRORCODE", 400) + el("ERRORMES", "KEY missing") + "</TYPEDATARESPONSE>";
        }
        types.put(key, xml);
        return "<TYPEDATARESPONSE>" + el("ERRORCODE", 0) + "</TYPEDATARESPONSE>";
    }

    // The saved type configuration; for a type never saved, 404, or the defaults of a new type.
    private String typeXml(String key, boolean orDefault) {
        String xml = types.get(key);
        if (xml == null && !orDefault) {
            throw new Status(404, "type not found: " + key);
        }
        return xml != null ? xml : "<TYPEDATA>" + el("KEY", key) + el("ASSIGNMENTTYPE", "") + el("SAVEPERIODTYPE", 0)
                + el("SAVEPERIODVALUE", 10) + el("ACCESSTYPE", 0) + el("ACCESSPERIODTYPE", 0) + el("ACCESSPERIODVALUE", 10)
                + el("DOWNLOAD", 1) + el("EDIT", 0) + el("DELETE", 0) + "</TYPEDATA>";
    }

    // A new document's configuration of that type: erase date is date4calc (or today) plus the type's save period.
    private String defaultConfiguration(Map<String, String> q) {
        String type = need(q, "doctype");
        String language = q.get("language");
        Element data = parse(typeXml(type, true));
        String date4calc = q.get("date4calc");
        LocalDate date;
        try {
            date = date4calc == null || date4calc.isEmpty() || date4calc.equals("null") ? LocalDate.now() : LocalDate.parse(date4calc, DATE);
        } catch (RuntimeException ex) {
            throw new Status(400, "date4calc is no date: " + date4calc);
        }
        String description = "";
        NodeList descriptions = data.getElementsByTagName("DESCRIPTION");
        for (int i = 0; i < descriptions.getLength(); i++) {
            if (text((Element) descriptions.item(i), "LANGUAGE").equals(language)) {
                description = text((Element) descriptions.item(i), "CONTENT");
            }
        }
        return "<CONFIGURATION>" + el("SYSTEMID", q.get("sysid")) + el("NAME", "") + el("TYPE", type) + el("LANGUAGE", language)
                + el("DESCRIPTION", description) + el("DOCUMENTDATE", DATE.format(date))
                + el("ERASEDATE", DATE.format(plus(date, Integer.parseInt(text(data, "SAVEPERIODTYPE")),
                        Integer.parseInt(text(data, "SAVEPERIODVALUE"))))) + "</CONFIGURATION>";
    }

    // PERIODTYPE: 0 years, 1 months, 2 weeks, 3 days; 5 to 8 the same, to the end of the last one.
    private static LocalDate plus(LocalDate date, int periodType, int value) {
        ChronoUnit unit = new ChronoUnit[] {ChronoUnit.YEARS, ChronoUnit.MONTHS, ChronoUnit.WEEKS, ChronoUnit.DAYS}[periodType % 5];
        LocalDate end = date.plus(value, unit);
        if (periodType < 5 || unit == ChronoUnit.DAYS) {
            return end;
        }
        return unit == ChronoUnit.YEARS ? end.with(TemporalAdjusters.lastDayOfYear())
                : unit == ChronoUnit.MONTHS ? end.with(TemporalAdjusters.lastDayOfMonth())
                : end.with(TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY));
    }

    // The documents of an assignment (of one type when doctype is given), with their type's rights.
    private String assignmentDocuments(Map<String, String> q) {
        String type = need(q, "assignmenttype");
        String no = need(q, "assignmentno");
        String doctype = q.get("doctype");
        StringBuilder xml = new StringBuilder("<DOCUMENTDATA>").append(el("SYSTEMID", q.get("sysid")))
                .append(el("ASSIGNMENTTYPE", type)).append(el("ASSIGNMENTNO", no)).append(el("TYPE", doctype));
        for (StoredDocument doc : documents.values()) {
            String docType = doc.config.get("doctypekey");
            if (assigned(doc, type, no) && (doctype == null || doctype.isEmpty() || doctype.equals("null") || doctype.equals(docType))) {
                Element rights = parse(typeXml(docType, true));
                xml.append("<DOCUMENT>").append(el("DOCUMENTID", idOf(doc))).append(el("DOCUMENTNAME", doc.config.get("docname")))
                        .append(el("DOCUMENTTYPE", docType)).append(el("EDITALLOWED", text(rights, "EDIT")))
                        .append(el("DELETEALLOWED", text(rights, "DELETE"))).append(el("DOWNLOADALLOWED", text(rights, "DOWNLOAD")))
                        .append("</DOCUMENT>");
            }
        }
        return xml.append("</DOCUMENTDATA>").toString();
    }

    // The partner of an assignment: the first partner of the first document saved with it.
    private String assignmentPartner(Map<String, String> q) {
        String type = need(q, "assignmenttype");
        String no = need(q, "uniqueno");
        for (StoredDocument doc : documents.values()) {
            if (assigned(doc, type, no) && !doc.partners.isEmpty()) {
                return "<ASSIGNMENTPARTNERDATA>" + el("SYSTEMID", q.get("sysid")) + el("ASSIGNMENTTYPE", type)
                        + el("ASSIGNMENTUNIQUENO", no) + el("PARTNERTYPE", doc.partners.get(0)[0])
                        + el("PARTNERNO", doc.partners.get(0)[1]) + "</ASSIGNMENTPARTNERDATA>";
            }
        }
        throw new Status(404, "no partner for assignment " + type + " " + no);
    }

    private String replace(Map<String, String> q, String contentType, byte[] body) {
        StoredDocument doc = documents.get(need(q, "docid"));
        List<FilePart> parts = parts(contentType, body);
        if (doc == null || parts.isEmpty()) {
            return "<FILEUPDATERESPONSE>" + el("ERRORCODE", doc == null ? 404 : 400)
                    + el("ERRORMESSAGE", doc == null ? "document not found" : "no file") + "</FILEUPDATERESPONSE>";
        }
        doc.content = parts.get(0).content();
        return "<FILEUPDATERESPONSE>" + el("ERRORCODE", 0) + "</FILEUPDATERESPONSE>";
    }

    private StoredDocument document(Map<String, String> q) {
        String id = need(q, "docid");
        StoredDocument doc = documents.get(id);
        if (doc == null) {
            throw new Status(404, "document not found: " + id);
        }
        return doc;
    }

    private String idOf(StoredDocument doc) {
        for (Map.Entry<String, StoredDocument> entry : documents.entrySet()) {
            if (entry.getValue() == doc) {
                return entry.getKey();
            }
        }
        return null;
    }

    private static boolean assigned(StoredDocument doc, String type, String no) {
        for (String[] a : doc.assignments) {
            if (a[0].equals(type) && a[1].equals(no)) {
                return true;
            }
        }
        return false;
    }

    // The rows of a PHP-style array parameter: name[0][FIELD]=..., name[1][FIELD]=..., in order.
    private static List<String[]> rows(Map<String, String> q, String name, String... fields) {
        List<String[]> rows = new ArrayList<>();
        for (int i = 0; q.containsKey(name + "[" + i + "][" + fields[0] + "]"); i++) {
            String[] row = new String[fields.length];
            for (int f = 0; f < fields.length; f++) {
                row[f] = q.get(name + "[" + i + "][" + fields[f] + "]");
            }
            rows.add(row);
        }
        return rows;
    }

    // The file parts of a multipart/form-data body.
    private static List<FilePart> parts(String contentType, byte[] body) {
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) {
            throw new Status(400, "no multipart body");
        }
        List<FilePart> parts = new ArrayList<>();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote("--" + contentType.substring(at + 9)))) {
            int end = part.indexOf("\r\n\r\n");
            String head = end < 0 ? "" : new String(part.substring(0, end).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            Matcher type = Pattern.compile("(?i)content-type: *(\\S+)").matcher(head);
            if (name.find()) {
                parts.add(new FilePart(name.group(1), type.find() ? type.group(1) : "application/octet-stream",
                        part.substring(end + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1)));
            }
        }
        return parts;
    }

    // The client encodes its parameters in ISO-8859-1.
    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.ISO_8859_1),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.ISO_8859_1));
            }
        }
        return q;
    }

    private static String need(Map<String, String> q, String name) {
        String value = q.get(name);
        if (value == null || value.isEmpty()) {
            throw new Status(400, "missing parameter " + name);
        }
        return value;
    }

    private static Element parse(String xml) {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
        } catch (Exception ex) {
            throw new Status(400, "no XML: " + ex.getMessage());
        }
    }

    // The text of the first element of that name below the given one, empty when there is none.
    private static String text(Element element, String name) {
        NodeList list = element.getElementsByTagName(name);
        return list.getLength() == 0 ? "" : list.item(0).getTextContent();
    }

    // A stored XML document without its declaration, to be sent after ours.
    private static String strip(String xml) {
        return xml.startsWith("<?") ? xml.substring(xml.indexOf("?>") + 2) : xml;
    }

    // An element with the value as its text; nothing for a null value.
    private static String el(String name, Object value) {
        if (value == null) {
            return "";
        }
        String text = value.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return "<" + name + ">" + text + "</" + name + ">";
    }
}
