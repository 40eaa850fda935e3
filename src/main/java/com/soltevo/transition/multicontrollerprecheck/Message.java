package com.soltevo.transition.multicontrollerprecheck;

import com.soltevo.transition.api.transition.Result;
import com.soltevo.transition.common.OperationArea;
import com.soltevo.transition.common.job.ResultEntry;
import com.soltevo.transition.common.shared.utils.MessageTags;
import com.soltevo.transition.common.util.AffectedResource7Mode;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;

/**
 * One precheck message of a multi-controller precheck run: where it was raised (host, vfiler,
 * volume), its category, type, severity, code and texts. It is written to the detail CSV, the
 * HTML report and, as a "message" element, to the precheck XML.
 */
@XmlRootElement(name = "message")
@XmlAccessorType(XmlAccessType.NONE)
public class Message implements Comparable<Message> {

	/**
	 * Overall status of a message, volume or controller, ordered from least to most severe. The id
	 * is the volume status written to the precheck XML; the color is used in the HTML reports.
	 */
	public enum Severity {
		/**
		 * Declaration order is the severity order that compareTo sorts by. NOTIFICATION and
		 * WARNING share the volWarning id and differ only in color.
		 */
		UNKNOWN("volUnknown", "#D3D3D3"),
		INFO("volSuccess", "#90EE90"),
		NOTIFICATION("volWarning", "#FFFF99"),
		WARNING("volWarning", "#FFD700"),
		ERROR("volError", "#FF6347");

		public final String id;
		public final String color;

		private Severity(String id, String color) {
			this.id = id;
			this.color = color;
		}
	}

	/**
	 * Message codes that mean the precheck could not assess the vfiler. The message catalogs
	 * that give the codes are not part of this source tree, so no code is listed.
	 */
	public static final Set<String> ASSESSMENT_FAILURE_CODES = Collections.unmodifiableSet(new HashSet<String>());

	/**
	 * Message codes of SAN configurations that are transitioned manually. The message catalogs
	 * that give the codes are not part of this source tree, so no code is listed.
	 */
	public static final Set<String> SAN_TRANSITION_FAILURE_CODES = Collections.unmodifiableSet(new HashSet<String>());

	/**
	 * Operation area (enum name or descriptive name) to the precheck category shown in the reports.
	 */
	public static final Map<String, String> categoryTranslationMap = new HashMap<>();

	static {
		// Each area is keyed by its enum name and by its display name, so both forms map to the
		// display name.
		for (OperationArea area : OperationArea.values()) {
			categoryTranslationMap.put(area.name(), area.getOperationArea());
			categoryTranslationMap.put(area.getOperationArea(), area.getOperationArea());
		}
	}

	/**
	 * Created once on first use; getJaxbContext is synchronized so concurrent callers share one
	 * instance.
	 */
	private static JAXBContext jaxbContext;

	@XmlAttribute
	private String host;
	@XmlAttribute
	private String vfiler;
	@XmlAttribute
	private String volume;
	@XmlAttribute
	String category;
	@XmlAttribute
	private String type;
	@XmlAttribute
	Severity severity;
	@XmlAttribute
	private String code;
	@XmlAttribute
	private String level;
	@XmlElement
	private String description;
	@XmlElement(name = "text")
	private String message;
	@XmlElement
	private String correctiveAction;
	@XmlElementWrapper(name = "tags")
	@XmlElement(name = "tag")
	private List<MessageTags> messageTags = new ArrayList<>();
	@XmlElementWrapper(name = "affectedVolumes")
	@XmlElement(name = "volume")
	private List<String> affectedVolumes = new ArrayList<>();

	/**
	 * Not marshalled, because the class uses XmlAccessType.NONE and this field has no annotation.
	 * Only the volume names reach the XML, through affectedVolumes.
	 */
	private Collection<AffectedResource7Mode> affectedResources = new ArrayList<>();

	/**
	 * For JAXB.
	 */
	Message() {
	}

	/**
	 * Builds a message from one CSV line in the column order written by toCSV:
	 * hostname,vfiler,volume,category,type,severity,code,message,description,corrective. Missing
	 * trailing columns are empty; an empty severity is taken from the type.
	 */
	public Message(String csvLine) {
		// Limit -1 keeps trailing empty columns, so "h,v,," gives four columns instead of two. A
		// value holding a comma would shift the columns, which is why toCSV writes commas as
		// blanks.
		String[] cols = csvLine.split(",", -1);
		host = column(cols, 0);
		vfiler = column(cols, 1);
		volume = column(cols, 2);
		category = column(cols, 3);
		type = column(cols, 4);
		String sev = column(cols, 5);
		// A non-empty severity must be an exact enum name, as toCSV writes it; any other text
		// makes valueOf throw IllegalArgumentException.
		severity = sev.isEmpty() ? severityOf(type) : Severity.valueOf(sev);
		code = column(cols, 6);
		message = column(cols, 7);
		description = column(cols, 8);
		correctiveAction = column(cols, 9);
	}

	/**
	 * Builds a message from a precheck job result as returned by the API layer.
	 */
	public Message(String hostIN, String vfilerIN, String volumeIN, Result result) {
		host = hostIN;
		vfiler = vfilerIN;
		volume = volumeIN;
		// A null or empty step becomes the GENERIC category, and an unmapped step is kept as
		// given.
		category = categoryOf(result.getCurrentStep());
		type = result.getMessageType();
		severity = severityOf(type);
		code = result.getMessageCode();
		message = result.getMessage();
		description = result.getDescription();
		correctiveAction = result.getCorrectiveAction();
	}

	/**
	 * Builds a message from a precheck job result entry; its 7-Mode affected resources and tags are
	 * kept.
	 */
	public Message(String hostIN, String vfilerIN, String volumeIN, ResultEntry resultEntry) {
		host = hostIN;
		vfiler = vfilerIN;
		volume = volumeIN;
		// A null area falls back to the GENERIC category.
		category = categoryOf(resultEntry.getArea() == null ? null : resultEntry.getArea().name());
		description = resultEntry.getDescription();
		com.soltevo.transition.common.util.Result result = resultEntry.getResult();
		// Without a result the severity is UNKNOWN, so isIncluded is false, and type, code and
		// texts stay null.
		if (result != null) {
			severity = severityOf(result.getType());
			type = typeName(result.getType());
			code = result.getCode();
			message = result.getMessage();
			correctiveAction = result.getCorrectiveAction();
			if (result.getMessageTags() != null) {
				messageTags.addAll(result.getMessageTags());
			}
			if (result.get7ModeAffectedResources() != null) {
				affectedResources.addAll(result.get7ModeAffectedResources());
				// Volume names follow resource order. Duplicates are kept and resources without a
				// volume are skipped.
				for (AffectedResource7Mode resource : affectedResources) {
					if (resource.getVolume() != null) {
						affectedVolumes.add(resource.getVolume());
					}
				}
			}
		} else {
			severity = Severity.UNKNOWN;
		}
	}

	private static String column(String[] cols, int i) {
		// Missing columns read as empty strings, never null.
		return i < cols.length ? cols[i] : "";
	}

	private static String categoryOf(String area) {
		if (area == null || area.isEmpty()) {
			return OperationArea.GENERIC.getOperationArea();
		}
		String category = categoryTranslationMap.get(area);
		return category == null ? area : category;
	}

	/**
	 * Type names as used by the job result API: Error, Warning, Notification, Informational, Ok,
	 * debug, New-Step.
	 */
	private static Severity severityOf(String typeName) {
		if (typeName == null) {
			return Severity.UNKNOWN;
		}
		// Matching is case-sensitive: "error", "debug" and "New-Step" all give UNKNOWN.
		switch (typeName) {
		case "Error":
			return Severity.ERROR;
		case "Warning":
			return Severity.WARNING;
		case "Notification":
			return Severity.NOTIFICATION;
		case "Informational":
		case "Ok":
			return Severity.INFO;
		default:
			return Severity.UNKNOWN;
		}
	}

	private static Severity severityOf(ResultEntry.Type resultType) {
		return severityOf(typeName(resultType));
	}

	private static String typeName(ResultEntry.Type resultType) {
		if (resultType == null) {
			// An empty name, which severityOf maps to UNKNOWN.
			return "";
		}
		switch (resultType) {
		case ERROR:
		// Both error kinds show as Error. SERIOUS_WARNING shows as Warning, while plain WARNING
		// shows only as Notification.
		case BLOCKING_ERROR:
			return "Error";
		case SERIOUS_WARNING:
			return "Warning";
		case WARNING:
			return "Notification";
		case INFO:
			return "Informational";
		case OK:
			return "Ok";
		case NEW_STEP:
			return "New-Step";
		default:
			// Any other type becomes "debug", which gives severity UNKNOWN and keeps the message
			// out of the reports.
			return "debug";
		}
	}

	public String getCode() {
		return code;
	}

	public Collection<MessageTags> getMessageTags() {
		return messageTags;
	}

	public Collection<AffectedResource7Mode> getAffectedResources() {
		return affectedResources;
	}

	/**
	 * Sets whether the message is about the controller or a volume ("controller" / "volume").
	 */
	public void setLevel(String levelIN) {
		level = levelIN;
	}

	/**
	 * Debug and step messages carry no precheck outcome and are left out of the reports.
	 */
	public boolean isIncluded() {
		return severity != Severity.UNKNOWN;
	}

	public Element toXML(Document doc) throws JAXBException {
		DocumentFragment fragment = doc.createDocumentFragment();
		Marshaller marshaller = getJaxbContext().createMarshaller();
		// Fragment mode leaves out the XML declaration, so the element can be placed inside doc.
		marshaller.setProperty(Marshaller.JAXB_FRAGMENT, Boolean.TRUE);
		marshaller.marshal(this, fragment);
		// The fragment holds just the one marshalled "message" element.
		return (Element) fragment.getFirstChild();
	}

	private static synchronized JAXBContext getJaxbContext() throws JAXBException {
		if (jaxbContext == null) {
			jaxbContext = JAXBContext.newInstance(Message.class);
		}
		return jaxbContext;
	}

	/**
	 * Writes one line in the column order hostname,vfiler,volume,category,type,severity,code,
	 * message,description,corrective; commas inside values are replaced by blanks.
	 */
	public void toCSV(PrintWriter out) {
		// severity.name() is written unescaped so the CSV constructor can read it back with
		// valueOf.
		out.println(String.join(",", csv(host), csv(vfiler), csv(volume), csv(category), csv(type),
				severity.name(), csv(code), csv(message), csv(description), csv(correctiveAction)));
	}

	private static String csv(String value) {
		// Line breaks also become blanks, so each message stays on one CSV line. For example,
		// "a,b\nc" becomes "a b c".
		return value == null ? "" : value.replace(',', ' ').replace('\n', ' ').replace('\r', ' ');
	}

	/**
	 * Writes one table row: vfiler, category, type (in the severity color), code, precheck
	 * description and the message with its corrective action.
	 */
	public void toHtml(PrintWriter out) {
		String text = html(message);
		if (correctiveAction != null && !correctiveAction.isEmpty()) {
			// The corrective action is escaped on its own, so the added <br> stays markup.
			text += "<br>" + html(correctiveAction);
		}
		// text is already escaped, so it is inserted as is.
		out.printf("<tr><td>%s</td><td>%s</td><td style=\"background-color:%s\">%s</td><td>%s</td><td>%s</td><td>%s</td></tr>%n",
				html(vfiler), html(category), severity.color, html(type), html(code), html(description), text);
	}

	private static String html(String value) {
		// The ampersand is replaced first, so the entities added by later replacements are not
		// escaped twice.
		return value == null ? "" : value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&#39;");
	}

	/**
	 * Worst severity first, then category, code and message text.
	 */
	@Override
	public int compareTo(Message o) {
		// The operands are reversed so that ERROR sorts before INFO.
		int ret = o.severity.compareTo(severity);
		if (ret == 0) {
			ret = compare(category, o.category);
		}
		if (ret == 0) {
			ret = compare(code, o.code);
		}
		if (ret == 0) {
			ret = compare(message, o.message);
		}
		return ret;
	}

	private static int compare(String a, String b) {
		// Null sorts like the empty string.
		return (a == null ? "" : a).compareTo(b == null ? "" : b);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof Message)) {
			return false;
		}
		Message o = (Message) obj;
		// Category, type, severity, level and corrective action are not compared. Equality rests
		// on location, code, message text and description.
		return Objects.equals(host, o.host) && Objects.equals(vfiler, o.vfiler) && Objects.equals(volume, o.volume)
				&& Objects.equals(code, o.code) && Objects.equals(message, o.message)
				&& Objects.equals(description, o.description);
	}

	@Override
	public int hashCode() {
		// Uses the same six fields as equals, as the hashCode contract requires.
		return Objects.hash(host, vfiler, volume, code, message, description);
	}
}
