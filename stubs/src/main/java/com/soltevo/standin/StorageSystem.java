/*
 * Stand-in for storage controllers (7-Mode filers and clustered ONTAP systems): a plain ZAPI server on
 * a loopback address that answers the calls the tool makes from a data file describing the system. It
 * is no rebuild of the controllers' software.
 */
package com.soltevo.standin;

import com.soltevo.ontap.api.ErrorEnum;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * One storage system read from a data file, kept in memory and changed by the calls made to it.
 * <p>
 * The data file's root is {@code <controller kind="7-mode|cluster" name address port [https-port] user
 * password>}. Its {@code <api name="...">} children hold the content of the {@code <results>} answer of
 * that API, in ZAPI shape; attributes {@code if-INPUT="value"} on an {@code <api>} make it answer only
 * requests whose input INPUT has that value (a list input: its values joined by spaces). {@code <vfiler name>} (7-Mode) and {@code <vserver name>}
 * (cluster) children hold the sections answered to calls tunnelled to them; other calls tunnelled there
 * are answered from the root sections, lists holding only the records owned by the vFiler or Vserver
 * ({@code owning-vfiler}, {@code owning-vserver-name}, {@code vserver}, {@code vserver-name}).
 * <p>
 * Lists: {@code *-get-iter} answers apply the {@code query} and {@code max-records}/{@code tag};
 * {@code *-list-info} / {@code *-list} answers are filtered by the simple inputs; {@code X-get} is
 * answered from {@code X-get-iter} when it has no section of its own; {@code *-iter-start/next/end}
 * page through the list of the API without the suffix. Changes: {@code <change api list do="add|remove|modify">}
 * children with {@code <key path input|value>} and {@code <set path input|value [as="bytes|items"]>} say how a
 * call changes a list (every rule of the call whose {@code if-INPUT} conditions hold applies); without one,
 * {@code X-create/-add}, {@code X-delete/-destroy/-remove},
 * {@code X-modify} and their {@code -iter} forms change the list of {@code X-get-iter},
 * {@code X-list-info} or {@code X-list} by matching element names; {@code <change api list do="append" input>} adds
 * copies of the records the request holds in that input.
 * <p>
 * Errors: an {@code <api fail="NAME" reason="...">} answers with the error of that name in {@link ErrorEnum}.
 * <p>
 * Recabling: once the 7-Mode systems named by {@code <when-halted systems="a b">} are halted, the records of its
 * {@code <api>} sections join the lists of the root sections of the same name (the disks and shelves the cluster
 * then sees); a section with {@code if-} conditions, or without such a root section, goes before the root ones.
 */
final class StorageSystem {
    /** errno of an API the system does not know. */
    static final int EAPINOTFOUND = 13005;
    static final int EINVALIDINPUT = ErrorEnum.EINVALIDINPUTERROR.getCode();

    private static final List<String> OWNER_LEAVES = Arrays.asList("owning-vfiler", "owning-vserver-name", "vserver",
            "vserver-name");
    private static final List<String> MODIFY_KEYS = Arrays.asList("vserver", "vserver-name", "node", "node-name",
            "policy-name", "rule-index", "path");
    private static final Pattern SIZE = Pattern.compile("(\\d+)([kKmMgGtT]?)[bB]?");

    /** The systems served, by name. */
    private static final Map<String, StorageSystem> SYSTEMS = new ConcurrentHashMap<String, StorageSystem>();

    private final Element root;
    private final boolean sevenMode;
    private final Map<String, Iteration> iterations = new HashMap<String, Iteration>();
    private int nextTag = 1;
    /** The record the last create call added. */
    private Element added;
    private boolean halted;

    private StorageSystem(final Element root) {
        this.root = root;
        this.sevenMode = getKind().toLowerCase(Locale.ROOT).startsWith("7");
    }

    static StorageSystem load(final File file) throws IOException {
        final Element root = ControllerStandIn.parse(Files.readAllBytes(file.toPath())).getDocumentElement();
        dropBlankText(root);
        final StorageSystem system = new StorageSystem(root);
        SYSTEMS.put(system.getName(), system);
        return system;
    }

    String getKind() {
        return root.getAttribute("kind");
    }

    String getName() {
        return root.getAttribute("name");
    }

    String getAddress() {
        return root.getAttribute("address");
    }

    int getPort() {
        return Integer.parseInt(root.getAttribute("port").trim());
    }

    int getHttpsPort() {
        final String port = root.getAttribute("https-port").trim();
        return port.isEmpty() ? 0 : Integer.parseInt(port);
    }

    String getUser() {
        return root.getAttribute("user");
    }

    String getPassword() {
        return root.getAttribute("password");
    }

    /** The address of the 7-Mode system's Service Processor stand-in, empty when it has none. */
    String getSpAddress() {
        return root.getAttribute("sp-address");
    }

    int getSpPort() {
        return Integer.parseInt(root.getAttribute("sp-port").trim());
    }

    /** Whether the 7-Mode controller was halted through its console. */
    synchronized boolean isHalted() {
        return halted;
    }

    synchronized void halt() {
        halted = true;
    }

    synchronized void boot() {
        halted = false;
    }

    /**
     * Answers one API call.
     *
     * @param vfiler the {@code vfiler} attribute of {@code <netapp>}, empty when none
     * @param vserver the {@code vserver} attribute of {@code <netapp>}, empty when none
     * @param api the API element of the request
     */
    synchronized Reply answer(final String vfiler, final String vserver, final Element api) {
        final String apiName = localName(api);
        final Scope scope;
        try {
            scope = scope(vfiler, vserver);
        } catch (final Failure f) {
            return Reply.failed(f.errno, f.getMessage());
        }
        final Map<String, String> inputs = leaves(api);
        recable();
        try {
            Reply reply = change(apiName, api, inputs, scope);
            if (reply == null) {
                reply = iteration(apiName, inputs, scope);
            }
            if (reply == null) {
                final Section section = section(apiName, withListInputs(api, inputs), scope);
                if (section != null) {
                    reply = fromSection(apiName, section, api, inputs, scope);
                }
            }
            if (reply == null && apiName.endsWith("-get")) {
                reply = getFromIter(apiName, inputs, scope);
            }
            return reply != null ? reply : Reply.failed(EAPINOTFOUND, "Unable to find API: " + apiName);
        } catch (final Failure f) {
            return Reply.failed(f.errno, f.getMessage());
        }
    }

    /** Applies the {@code <when-halted>} children whose 7-Mode systems are all halted. */
    private void recable() {
        next: for (final Element when : childrenNamed(root, "when-halted")) {
            for (final String name : when.getAttribute("systems").trim().split("\\s+")) {
                final StorageSystem system = SYSTEMS.get(name);
                if (system == null || !system.isHalted()) {
                    continue next;
                }
            }
            for (final Element api : children(when)) {
                final Element section = findApi(root, api.getAttribute("name"), Collections.<String, String>emptyMap());
                final Element list = section == null || hasConditions(api) ? null : listOf(section);
                if (list == null) {
                    root.insertBefore(api, root.getFirstChild());
                } else {
                    for (final Element item : items(listOf(api))) {
                        list.appendChild(item);
                    }
                }
            }
            root.removeChild(when);
        }
    }

    // ---- scope (tunnelling) ----

    private Scope scope(final String vfiler, final String vserver) throws Failure {
        final boolean toVfiler = vfiler != null && !vfiler.isEmpty();
        final String target = toVfiler ? vfiler : vserver;
        if (target == null || target.isEmpty()) {
            return new Scope(null, null);
        }
        if (sevenMode && "vfiler0".equals(target)) {
            return new Scope(null, null);
        }
        for (final Element child : children(root)) {
            final String kind = localName(child);
            if (("vfiler".equals(kind) || "vserver".equals(kind)) && target.equals(child.getAttribute("name"))) {
                return new Scope(child, target);
            }
        }
        if (toVfiler) {
            throw new Failure(ErrorEnum.EVFILERNOTFOUND.getCode(), "vFiler " + target + " not found");
        }
        throw new Failure(ErrorEnum.EVSERVERNOTFOUND.getCode(), "Vserver " + target + " not found");
    }

    /** The section of an API: in the tunnelled vFiler/Vserver first, then at the root. */
    private Section section(final String apiName, final Map<String, String> inputs, final Scope scope) {
        if (scope.context != null) {
            final Element api = findApi(scope.context, apiName, inputs);
            if (api != null) {
                return new Section(api, false);
            }
        }
        final Element api = findApi(root, apiName, inputs);
        return api == null ? null : new Section(api, scope.owner != null);
    }

    private static Element findApi(final Element parent, final String apiName, final Map<String, String> inputs) {
        for (final Element child : children(parent)) {
            if ("api".equals(localName(child)) && apiName.equals(child.getAttribute("name"))
                    && conditionsHold(child, inputs)) {
                return child;
            }
        }
        return null;
    }

    private static boolean hasConditions(final Element api) {
        for (int i = 0; i < api.getAttributes().getLength(); i++) {
            if (api.getAttributes().item(i).getNodeName().startsWith("if-")) {
                return true;
            }
        }
        return false;
    }

    private static boolean conditionsHold(final Element api, final Map<String, String> inputs) {
        for (int i = 0; i < api.getAttributes().getLength(); i++) {
            final Node attribute = api.getAttributes().item(i);
            final String name = attribute.getNodeName();
            if (name.startsWith("if-") && !attribute.getNodeValue().equals(inputs.get(name.substring(3)))) {
                return false;
            }
        }
        return true;
    }

    // ---- answers from sections ----

    private Reply fromSection(final String apiName, final Section section, final Element api,
            final Map<String, String> inputs, final Scope scope) throws Failure {
        if (section.element.hasAttribute("fail")) {
            throw new Failure(ErrorEnum.valueOf(section.element.getAttribute("fail")).getCode(),
                    section.element.getAttribute("reason"));
        }
        if (apiName.endsWith("-get-iter")) {
            return getIter(section, api, scope);
        }
        final Element list = listOf(section.element);
        if (list == null || !(apiName.endsWith("-list-info") || apiName.endsWith("-list"))) {
            return Reply.passed(children(section.element));
        }
        final List<Element> items = filterByInputs(apiName, items(list), inputs, section.owned ? scope.owner : null);
        final List<Element> content = new ArrayList<Element>();
        for (final Element child : children(section.element)) {
            content.add(child == list ? withItems(list, items) : child);
        }
        return Reply.passed(content);
    }

    private Reply getIter(final Section section, final Element api, final Scope scope) {
        final Element list = child(section.element, "attributes-list");
        List<Element> items = list == null ? new ArrayList<Element>() : items(list);
        final Element query = child(api, "query");
        final Element queryRecord = query == null || children(query).isEmpty() ? null : children(query).get(0);
        items = select(items, queryRecord, section.owned ? scope.owner : null);
        // The tag is read as a record index, and next-tag gives that index in decimal; ONTAP's
        // next-tag is an opaque string that clients pass back unchanged.
        final int start = parseInt(text(child(api, "tag")), 0);
        // With no max-records every record comes in one page, whereas ONTAP answers 20 records
        // when max-records is left out.
        final int max = parseInt(text(child(api, "max-records")), Integer.MAX_VALUE);
        final int end = (int) Math.min((long) start + max, items.size());
        final List<Element> page = start >= items.size() ? Collections.<Element>emptyList() : items.subList(start, end);
        final List<Element> content = new ArrayList<Element>();
        for (final Element child : children(section.element)) {
            final String name = localName(child);
            if (!"attributes-list".equals(name) && !"num-records".equals(name) && !"next-tag".equals(name)) {
                content.add(child);
            }
        }
        final Document doc = root.getOwnerDocument();
        if (!page.isEmpty()) {
            content.add(withItems(list, page));
        }
        content.add(leaf(doc, "num-records", String.valueOf(page.size())));
        if (end < items.size()) {
            content.add(leaf(doc, "next-tag", String.valueOf(end)));
        }
        return Reply.passed(content);
    }

    /**
     * {@code X-get} from the records of {@code X-get-iter}: the first record the inputs name; without one, from
     * the records of {@code X-list-info}, answered with the record's leaves (7-Mode {@code options-get}).
     */
    private Reply getFromIter(final String apiName, final Map<String, String> inputs, final Scope scope) throws Failure {
        final String object = apiName.substring(0, apiName.length() - "-get".length());
        Section section = section(apiName + "-iter", inputs, scope);
        final boolean listInfo = section == null;
        if (listInfo) {
            section = section(object + "-list-info", Collections.<String, String>emptyMap(), scope);
        }
        if (section == null) {
            return null;
        }
        final Element list = listInfo ? listOf(section.element) : child(section.element, "attributes-list");
        for (final Element item : list == null ? Collections.<Element>emptyList() : items(list)) {
            if (owned(item, section.owned ? scope.owner : null) && inputsMatch(object, item, inputs)) {
                if (listInfo) {
                    return Reply.passed(children(item));
                }
                final Element attributes = root.getOwnerDocument().createElement("attributes");
                attributes.appendChild(item.cloneNode(true));
                return Reply.passed(Collections.singletonList(attributes));
            }
        }
        throw new Failure(listInfo ? notFound(object) : ErrorEnum.EOBJECTNOTFOUND.getCode(),
                "No " + object + " matches " + inputs);
    }

    private List<Element> filterByInputs(final String apiName, final List<Element> items, final Map<String, String> inputs,
            final String owner) throws Failure {
        final String object = apiName.replaceFirst("-list(-info)?$", "");
        final List<Element> kept = new ArrayList<Element>();
        for (final Element item : items) {
            if (owned(item, owner) && inputsMatch(object, item, inputs)) {
                kept.add(item);
            }
        }
        if (kept.isEmpty()) {
            for (final String input : inputs.keySet()) {
                if (isNameInput(object, input) && !items.isEmpty() && nameLeaf(object, items.get(0)) != null) {
                    throw new Failure(notFound(object), "No " + object + " named " + inputs.get(input));
                }
            }
        }
        return kept;
    }

    /** Every simple input that names a leaf of the item (or its name) has the item's value. */
    private static boolean inputsMatch(final String object, final Element item, final Map<String, String> inputs) {
        for (final Map.Entry<String, String> input : inputs.entrySet()) {
            Element leaf = findLeaf(item, input.getKey());
            if (leaf == null && isNameInput(object, input.getKey())) {
                leaf = nameLeaf(object, item);
            }
            if (leaf != null && !text(leaf).equals(input.getValue())) {
                return false;
            }
        }
        return true;
    }

    private static int notFound(final String object) {
        if ("volume".equals(object)) {
            return ErrorEnum.EVOLUMEDOESNOTEXIST.getCode();
        }
        if ("vfiler".equals(object)) {
            return ErrorEnum.EVFILERNOTFOUND.getCode();
        }
        if ("vserver".equals(object)) {
            return ErrorEnum.EVSERVERNOTFOUND.getCode();
        }
        if ("options".equals(object)) {
            return ErrorEnum.EONTAPI_ENOENT.getCode();
        }
        return ErrorEnum.EOBJECTNOTFOUND.getCode();
    }

    // ---- 7-Mode iterations ----

    private Reply iteration(final String apiName, final Map<String, String> inputs, final Scope scope) throws Failure {
        final Document doc = root.getOwnerDocument();
        if (apiName.endsWith("-iter-start")) {
            final String base = apiName.substring(0, apiName.length() - "-iter-start".length());
            final Map<String, String> filters = new LinkedHashMap<String, String>(inputs);
            filters.remove("verbose");
            final Section section = section(base, filters, scope);
            final Element list = section == null ? null : listOf(section.element);
            if (list == null || section(apiName, inputs, scope) != null) {
                return null;
            }
            // an input the section's if- condition matched selects the section, not its records
            for (int i = 0; i < section.element.getAttributes().getLength(); i++) {
                final String attribute = section.element.getAttributes().item(i).getNodeName();
                if (attribute.startsWith("if-")) {
                    filters.remove(attribute.substring("if-".length()));
                }
            }
            final List<Element> items = filterByInputs(base, items(list), filters, section.owned ? scope.owner : null);
            final String tag = String.valueOf(nextTag++);
            iterations.put(tag, new Iteration(list, items));
            return Reply.passed(Arrays.asList(leaf(doc, "records", String.valueOf(items.size())), leaf(doc, "tag", tag)));
        }
        if (apiName.endsWith("-iter-next") && iterations.containsKey(inputs.get("tag"))) {
            final Iteration it = iterations.get(inputs.get("tag"));
            final int max = parseInt(inputs.get("maximum"), Integer.MAX_VALUE);
            final int end = (int) Math.min((long) it.position + max, it.items.size());
            final List<Element> page = it.items.subList(it.position, end);
            it.position = end;
            return Reply.passed(Arrays.asList(leaf(doc, "records", String.valueOf(page.size())), withItems(it.list, page)));
        }
        if (apiName.endsWith("-iter-end") && iterations.remove(inputs.get("tag")) != null) {
            return Reply.passed(Collections.<Element>emptyList());
        }
        return null;
    }

    // ---- changes ----

    private Reply change(final String apiName, final Element api, final Map<String, String> inputs, final Scope scope)
            throws Failure {
        List<Element> rules = scope.context == null ? Collections.<Element>emptyList()
                : findRules(scope.context, apiName, inputs);
        if (rules.isEmpty()) {
            rules = findRules(root, apiName, inputs);
        }
        added = null;
        int changed = rules.isEmpty() ? applyGeneric(apiName, api, inputs, scope) : 0;
        for (int i = 0; i < rules.size(); i++) {
            // every rule whose if-INPUT conditions hold applies; the first one's count and record answer
            final Element rule = rules.get(i);
            final Element first = added;
            final int n = "append".equals(rule.getAttribute("do")) ? append(rule, api, inputs, scope) : applyRule(rule, withListInputs(api, inputs), scope);
            if (i == 0) {
                changed = n;
            } else {
                added = first;
            }
        }
        if (changed < 0) {
            return null;
        }
        final Section section = section(apiName, inputs, scope);
        if (section != null) {
            return Reply.passed(children(section.element));
        }
        if ("true".equals(inputs.get("return-record")) && added != null) {
            // return-record: the new record under <result>
            final Element result = root.getOwnerDocument().createElement("result");
            result.appendChild(added.cloneNode(true));
            return Reply.passed(Collections.singletonList(result));
        }
        if (apiName.endsWith("-iter")) {
            final Document doc = root.getOwnerDocument();
            // num-failed is always 0, and no success-list or failure-list is given, unlike ONTAP's
            // answers to -iter changes.
            return Reply.passed(Arrays.asList(leaf(doc, "num-succeeded", String.valueOf(changed)),
                    leaf(doc, "num-failed", "0")));
        }
        return Reply.passed(Collections.<Element>emptyList());
    }

    /**
     * {@code do="append"}: copies of the records the request holds in its {@code input} element join the list, shaped
     * as its records when it has some, their {@code <set>} values taking {@code {LEAF}} from the record and the inputs;
     * with {@code <key path value>} children, only the records they match.
     */
    private int append(final Element rule, final Element api, final Map<String, String> inputs, final Scope scope)
            throws Failure {
        final Section section = section(rule.getAttribute("list"), Collections.<String, String>emptyMap(), scope);
        final Element list = section == null ? null : listOf(section.element);
        final Element records = child(api, rule.getAttribute("input"));
        if (list == null || records == null) {
            throw new Failure(EINVALIDINPUT, "No list " + rule.getAttribute("list") + " or input " + rule.getAttribute("input"));
        }
        final List<Element> shape = items(list);
        int n = 0;
        for (final Element record : children(records)) {
            final Element copy = (Element) list.getOwnerDocument().importNode(record, true);
            final Map<String, String> values = new LinkedHashMap<String, String>(inputs);
            values.putAll(leaves(copy));
            if (!keysMatch(copy, childrenNamed(rule, "key"), values, scope)) {
                continue;
            }
            final String name = shape.isEmpty() ? list.getAttribute("item") : localName(shape.get(0));
            final Element item = name.isEmpty() ? copy : list.getOwnerDocument().createElement(name);
            if (item != copy) {
                for (final Element leaf : children(copy)) {
                    item.appendChild(leaf);
                }
            }
            applySets(item, rule, values, scope);
            list.appendChild(item);
            n++;
        }
        return n;
    }

    private static List<Element> findRules(final Element parent, final String apiName, final Map<String, String> inputs) {
        final List<Element> rules = new ArrayList<Element>();
        for (final Element child : children(parent)) {
            if ("change".equals(localName(child)) && apiName.equals(child.getAttribute("api"))
                    && conditionsHold(child, inputs)) {
                rules.add(child);
            }
        }
        return rules;
    }

    /** @return the number of records changed */
    private int applyRule(final Element rule, final Map<String, String> inputs, final Scope scope) throws Failure {
        final String listApi = rule.getAttribute("list");
        final Section section = section(listApi, Collections.<String, String>emptyMap(), scope);
        final Element list = section == null ? null : listOf(section.element);
        if (list == null) {
            throw new Failure(EINVALIDINPUT, "The data file has no list " + listApi);
        }
        final String owner = section.owned ? scope.owner : null;
        final List<Element> matching = new ArrayList<Element>();
        final List<Element> keys = childrenNamed(rule, "key");
        for (final Element item : items(list)) {
            if (owned(item, owner) && !keys.isEmpty() && keysMatch(item, keys, inputs, scope)) {
                matching.add(item);
            }
        }
        final String action = rule.getAttribute("do");
        if ("add".equals(action)) {
            if (!matching.isEmpty()) {
                throw new Failure(ErrorEnum.EDUPLICATEENTRY.getCode(), "Duplicate entry for " + inputs);
            }
            final Element record = newRecord(list, inputs, "", scope);
            for (final Element key : keys) {
                setPath(record, key.getAttribute("path"), value(key, inputs, scope));
            }
            applySets(record, rule, inputs, scope);
            prune(record);
            list.appendChild(record);
            added = record;
            return 1;
        }
        if (matching.isEmpty()) {
            throw new Failure(notFound(rule.getAttribute("object")), "Nothing matches " + inputs);
        }
        for (final Element item : matching) {
            if ("remove".equals(action)) {
                list.removeChild(item);
            } else {
                applySets(item, rule, inputs, scope);
            }
        }
        return matching.size();
    }

    private boolean keysMatch(final Element item, final List<Element> keys, final Map<String, String> inputs,
            final Scope scope) {
        for (final Element key : keys) {
            final Element leaf = findPath(item, key.getAttribute("path"));
            if (leaf == null || !text(leaf).equals(value(key, inputs, scope))) {
                return false;
            }
        }
        return true;
    }

    private void applySets(final Element record, final Element rule, final Map<String, String> inputs,
            final Scope scope) {
        for (final Element set : childrenNamed(rule, "set")) {
            final String value = value(set, inputs, scope);
            if (value != null && "items".equals(set.getAttribute("as"))) {
                addItems(record, set.getAttribute("path"), value);
            } else if (value != null) {
                setPath(record, set.getAttribute("path"), "bytes".equals(set.getAttribute("as")) ? bytes(value) : value);
            }
        }
    }

    /** The value a key or set names: {@code value="..."}, {@code input="name"} or {@code input="@owner"}. */
    private String value(final Element keyOrSet, final Map<String, String> inputs, final Scope scope) {
        if (keyOrSet.hasAttribute("value")) {
            // {INPUT} in a value stands for that input (value="{destination-vserver}:{destination-volume}"),
            // {@now} for the time of the call in milliseconds
            String value = keyOrSet.getAttribute("value").replace("{@now}", String.valueOf(System.currentTimeMillis()));
            for (final Map.Entry<String, String> input : inputs.entrySet()) {
                value = value.replace("{" + input.getKey() + "}", input.getValue());
            }
            return value;
        }
        final String input = keyOrSet.getAttribute("input");
        if ("@owner".equals(input)) {
            return scope.owner != null ? scope.owner : sevenMode ? "vfiler0" : null;
        }
        return inputs.get(input);
    }

    /** @return the number of records changed, or -1 when the call changes no list */
    private int applyGeneric(final String apiName, final Element api, final Map<String, String> inputs,
            final Scope scope) throws Failure {
        final String[] parts = splitVerb(apiName);
        if (parts == null) {
            return -1;
        }
        final String object = parts[0];
        final String verb = parts[1];
        final boolean iter = apiName.endsWith("-iter");
        Section section = null;
        for (final String listApi : new String[] {object + "-get-iter", object + "-list-info", object + "-list"}) {
            section = section(listApi, Collections.<String, String>emptyMap(), scope);
            if (section != null) {
                break;
            }
        }
        final Element list = section == null ? null : listOf(section.element);
        if (list == null) {
            return -1;
        }
        final String owner = section.owned ? scope.owner : null;
        if ("add".equals(verb)) {
            for (final Element item : items(list)) {
                final Element name = nameLeaf(object, item);
                final String wanted = nameInput(object, inputs);
                if (name != null && wanted != null && text(name).equals(wanted) && owned(item, scope.owner)) {
                    throw new Failure(ErrorEnum.EDUPLICATEENTRY.getCode(), object + " " + wanted + " already exists");
                }
            }
            final Element record = newRecord(list, inputs, object, scope);
            prune(record);
            list.appendChild(record);
            added = record;
            return 1;
        }
        final List<Element> matching = new ArrayList<Element>();
        final Element query = child(api, "query");
        // With no query, a -iter change here reaches every record of the list that the tunnel
        // owns; ONTAP takes query as a required input.
        if (iter) {
            final Element queryRecord = query == null || children(query).isEmpty() ? null : children(query).get(0);
            matching.addAll(select(items(list), queryRecord, owner));
        } else {
            final Map<String, String> keys = new LinkedHashMap<String, String>();
            for (final Map.Entry<String, String> input : inputs.entrySet()) {
                if ("remove".equals(verb) || isNameInput(object, input.getKey()) || MODIFY_KEYS.contains(input.getKey())) {
                    keys.put(input.getKey(), input.getValue());
                }
            }
            for (final Element item : items(list)) {
                if (!keys.isEmpty() && owned(item, owner) && inputsMatch(object, item, keys)) {
                    matching.add(item);
                }
            }
            if (matching.isEmpty()) {
                throw new Failure(notFound(object), "No " + object + " matches " + keys);
            }
        }
        final Element attributes = child(api, "attributes");
        for (final Element item : matching) {
            if ("remove".equals(verb)) {
                list.removeChild(item);
            } else if (iter) {
                if (attributes != null && !children(attributes).isEmpty()) {
                    merge(item, children(attributes).get(0));
                }
            } else {
                for (final Map.Entry<String, String> input : inputs.entrySet()) {
                    final Element leaf = findLeaf(item, input.getKey());
                    if (leaf != null && !isNameInput(object, input.getKey()) && !MODIFY_KEYS.contains(input.getKey())) {
                        leaf.setTextContent(input.getValue());
                    }
                }
            }
        }
        return matching.size();
    }

    /** {object, add|remove|modify} of a change API name, or null. */
    private static String[] splitVerb(final String apiName) {
        final String name = apiName.endsWith("-iter") ? apiName.substring(0, apiName.length() - "-iter".length()) : apiName;
        final String[][] verbs = {{"-create", "add"}, {"-add", "add"}, {"-delete", "remove"}, {"-destroy", "remove"},
            {"-remove", "remove"}, {"-modify", "modify"}};
        for (final String[] verb : verbs) {
            if (name.endsWith(verb[0]) && name.length() > verb[0].length()) {
                if (apiName.endsWith("-iter") && "add".equals(verb[1])) {
                    return null;
                }
                return new String[] {name.substring(0, name.length() - verb[0].length()), verb[1]};
            }
        }
        return null;
    }

    /**
     * A new record for a list: the shape of its first record (or an empty {@code item} element), its
     * leaves filled from the same-named inputs, its name from the object's name input, its owner from
     * the tunnel and a fresh {@code uuid}.
     */
    private Element newRecord(final Element list, final Map<String, String> inputs, final String object,
            final Scope scope) {
        final Document doc = list.getOwnerDocument();
        final List<Element> items = items(list);
        final Element record;
        if (items.isEmpty()) {
            record = doc.createElement(list.getAttribute("item"));
        } else {
            record = (Element) items.get(0).cloneNode(true);
            for (final Element leaf : allLeaves(record)) {
                leaf.setTextContent("");
            }
        }
        for (final Map.Entry<String, String> input : inputs.entrySet()) {
            final Element leaf = findLeaf(record, input.getKey());
            if (leaf != null) {
                leaf.setTextContent(input.getValue());
            }
        }
        final String name = nameInput(object, inputs);
        final Element nameLeaf = nameLeaf(object, record);
        if (name != null && nameLeaf != null) {
            nameLeaf.setTextContent(name);
        }
        final String owner = scope.owner != null ? scope.owner : sevenMode ? "vfiler0" : null;
        for (final String ownerName : OWNER_LEAVES) {
            final Element leaf = findLeaf(record, ownerName);
            if (leaf != null && owner != null && (scope.owner != null || text(leaf).isEmpty())) {
                leaf.setTextContent(owner);
                break;
            }
        }
        final Element uuid = findLeaf(record, "uuid");
        if (uuid != null && text(uuid).isEmpty()) {
            uuid.setTextContent(UUID.randomUUID().toString());
        }
        return record;
    }

    /** Copies the leaves of a ZAPI record into the same places of another. */
    private static void merge(final Element target, final Element source) {
        for (final Element child : children(source)) {
            Element into = child(target, localName(child));
            if (into == null) {
                into = target.getOwnerDocument().createElement(localName(child));
                target.appendChild(into);
            }
            if (children(child).isEmpty()) {
                into.setTextContent(text(child));
            } else {
                merge(into, child);
            }
        }
    }

    // ---- queries ----

    private static List<Element> select(final List<Element> items, final Element query, final String owner) {
        final List<Element> kept = new ArrayList<Element>();
        for (final Element item : items) {
            if (owned(item, owner) && (query == null || matches(item, query))) {
                kept.add(item);
            }
        }
        return kept;
    }

    /** Whether a record fits a ZAPI query record: every query leaf matches a same-placed leaf. */
    private static boolean matches(final Element record, final Element query) {
        for (final Element q : children(query)) {
            final List<Element> candidates = childrenNamed(record, localName(q));
            final boolean leafQuery = children(q).isEmpty();
            if (leafQuery && text(q).isEmpty()) {
                continue;
            }
            boolean any = false;
            for (final Element candidate : candidates) {
                if (leafQuery ? children(candidate).isEmpty() && valueMatches(text(candidate), text(q))
                        : matches(candidate, q)) {
                    any = true;
                    break;
                }
            }
            if (!any) {
                return false;
            }
        }
        return true;
    }

    /** ZAPI query values: alternatives split by {@code |} or {@code ,}, {@code !} negates, {@code *} any text. */
    private static boolean valueMatches(final String value, final String pattern) {
        // Only these operators are read; ONTAP's relational and range operators (>, <, ..) match
        // here only as literal text.
        for (final String alternative : pattern.split("[|,]")) {
            final boolean negated = alternative.startsWith("!");
            final String p = negated ? alternative.substring(1) : alternative;
            final StringBuilder regex = new StringBuilder();
            for (final String piece : p.split("\\*", -1)) {
                if (regex.length() > 0 || p.startsWith("*")) {
                    regex.append(".*");
                }
                regex.append(Pattern.quote(piece));
            }
            final boolean hit = Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE).matcher(value).matches();
            if (hit != negated) {
                return true;
            }
        }
        return false;
    }

    /** Whether a record belongs to the tunnelled vFiler/Vserver (records without an owner leaf do). */
    private static boolean owned(final Element item, final String owner) {
        if (owner == null) {
            return true;
        }
        for (final String name : OWNER_LEAVES) {
            final Element leaf = findLeaf(item, name);
            if (leaf != null) {
                return owner.equals(text(leaf));
            }
        }
        return true;
    }

    private static boolean isNameInput(final String object, final String input) {
        final String last = object.substring(object.lastIndexOf('-') + 1);
        return input.equals(object) || input.equals(object + "-name") || input.equals(last)
                || input.equals(last + "-name") || input.equals("name") || "aggr".equals(object) && "aggregate".equals(input);
    }

    private static String nameInput(final String object, final Map<String, String> inputs) {
        for (final Map.Entry<String, String> input : inputs.entrySet()) {
            if (isNameInput(object, input.getKey())) {
                return input.getValue();
            }
        }
        return null;
    }

    /** The leaf that names a record: {@code name}, {@code X-name} or {@code LAST-name}. */
    private static Element nameLeaf(final String object, final Element record) {
        final String last = object.substring(object.lastIndexOf('-') + 1);
        for (final String name : new String[] {"name", object + "-name", last + "-name"}) {
            final Element leaf = findLeaf(record, name);
            if (leaf != null) {
                return leaf;
            }
        }
        return null;
    }

    // ---- DOM helpers ----

    /** The list element of a section: {@code attributes-list}, else the first child holding records. */
    private static Element listOf(final Element section) {
        final Element attributesList = child(section, "attributes-list");
        if (attributesList != null) {
            return attributesList;
        }
        for (final Element child : children(section)) {
            if (child.hasAttribute("item")) {
                return child;
            }
            final List<Element> items = children(child);
            if (!items.isEmpty() && !children(items.get(0)).isEmpty()) {
                return child;
            }
        }
        return null;
    }

    private static List<Element> items(final Element list) {
        return children(list);
    }

    private Element withItems(final Element list, final List<Element> items) {
        final Element copy = root.getOwnerDocument().createElement(localName(list));
        for (final Element item : items) {
            copy.appendChild(item.cloneNode(true));
        }
        return copy;
    }

    private static Element leaf(final Document doc, final String name, final String value) {
        final Element element = doc.createElement(name);
        element.setTextContent(value);
        return element;
    }

    /** The simple (text-only) children of an element, by name. */
    private static Map<String, String> leaves(final Element element) {
        final Map<String, String> leaves = new LinkedHashMap<String, String>();
        for (final Element child : children(element)) {
            if (children(child).isEmpty()) {
                leaves.put(localName(child), text(child));
            }
        }
        return leaves;
    }

    /** The simple inputs and, for {@code if-} conditions, each list of values (e.g. system-cli args) joined by spaces. */
    private static Map<String, String> withListInputs(final Element api, final Map<String, String> inputs) {
        final Map<String, String> all = new LinkedHashMap<String, String>(inputs);
        for (final Element child : children(api)) {
            final List<String> values = new ArrayList<String>();
            for (final Element value : children(child)) {
                values.add(text(value));
            }
            if (!values.isEmpty() && allLeaves(child).size() == values.size()) {
                all.put(localName(child), String.join(" ", values));
            }
        }
        return all;
    }

    private static List<Element> allLeaves(final Element element) {
        final List<Element> leaves = new ArrayList<Element>();
        for (final Element child : children(element)) {
            if (children(child).isEmpty()) {
                leaves.add(child);
            } else {
                leaves.addAll(allLeaves(child));
            }
        }
        return leaves;
    }

    /** The first leaf with the given name, depth first. */
    private static Element findLeaf(final Element element, final String name) {
        for (final Element child : children(element)) {
            if (children(child).isEmpty()) {
                if (name.equals(localName(child))) {
                    return child;
                }
            } else {
                final Element found = findLeaf(child, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Element findPath(final Element record, final String path) {
        Element element = record;
        for (final String step : path.split("/")) {
            element = child(element, step);
            if (element == null) {
                return null;
            }
        }
        return element;
    }

    private static void setPath(final Element record, final String path, final String value) {
        if (value == null) {
            return;
        }
        pathElement(record, path).setTextContent(value);
    }

    /** The element at the path below the record, made where missing. */
    private static Element pathElement(final Element record, final String path) {
        Element element = record;
        for (final String step : path.split("/")) {
            Element next = child(element, step);
            if (next == null) {
                next = record.getOwnerDocument().createElement(step);
                element.appendChild(next);
            }
            element = next;
        }
        return element;
    }

    /** Each item of a list input's value (items joined by spaces) not yet there joins the path's parent as its last step. */
    private static void addItems(final Element record, final String path, final String value) {
        final int slash = path.lastIndexOf('/');
        final Element parent = pathElement(record, path.substring(0, slash));
        final String name = path.substring(slash + 1);
        final List<String> present = new ArrayList<String>();
        for (final Element item : childrenNamed(parent, name)) {
            present.add(text(item));
        }
        for (final String item : value.split(" ")) {
            if (!present.contains(item)) {
                final Element element = record.getOwnerDocument().createElement(name);
                element.setTextContent(item);
                parent.appendChild(element);
            }
        }
    }

    /** Removes empty leaves and the elements left empty by that. */
    private static void prune(final Element element) {
        for (final Element child : children(element)) {
            if (!children(child).isEmpty()) {
                prune(child);
                if (children(child).isEmpty()) {
                    element.removeChild(child);
                }
            } else if (text(child).isEmpty()) {
                element.removeChild(child);
            }
        }
    }

    private static void dropBlankText(final Element element) {
        if (children(element).isEmpty()) {
            return;
        }
        Node n = element.getFirstChild();
        while (n != null) {
            final Node next = n.getNextSibling();
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                dropBlankText((Element) n);
            } else {
                element.removeChild(n);
            }
            n = next;
        }
    }

    static String localName(final Node node) {
        return node.getLocalName() != null ? node.getLocalName() : node.getNodeName();
    }

    private static List<Element> children(final Element element) {
        final List<Element> children = new ArrayList<Element>();
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                children.add((Element) n);
            }
        }
        return children;
    }

    private static List<Element> childrenNamed(final Element element, final String name) {
        final List<Element> named = new ArrayList<Element>();
        for (final Element child : children(element)) {
            if (name.equals(localName(child))) {
                named.add(child);
            }
        }
        return named;
    }

    private static Element child(final Element element, final String name) {
        final List<Element> named = childrenNamed(element, name);
        return named.isEmpty() ? null : named.get(0);
    }

    private static String text(final Element element) {
        return element == null ? "" : element.getTextContent().trim();
    }

    private static int parseInt(final String s, final int fallback) {
        try {
            return s == null || s.trim().isEmpty() ? fallback : Integer.parseInt(s.trim());
        } catch (final NumberFormatException e) {
            return fallback;
        }
    }

    /** A size such as {@code 20g} or {@code 500m} in bytes; other text unchanged. */
    private static String bytes(final String size) {
        final java.util.regex.Matcher m = SIZE.matcher(size.trim());
        if (!m.matches()) {
            return size;
        }
        final int shift = "kmgt".indexOf(m.group(2).toLowerCase(Locale.ROOT)) + 1;
        return new java.math.BigInteger(m.group(1)).shiftLeft(10 * shift).toString();
    }

    // ---- small types ----

    /** The answer to one call: passed with content, or failed with errno and reason. */
    static final class Reply {
        private final boolean passed;
        private final List<Element> content;
        private final int errno;
        private final String reason;

        private Reply(final boolean passed, final List<Element> content, final int errno, final String reason) {
            this.passed = passed;
            this.content = content;
            this.errno = errno;
            this.reason = reason;
        }

        static Reply passed(final List<Element> content) {
            return new Reply(true, content, 0, null);
        }

        static Reply failed(final int errno, final String reason) {
            return new Reply(false, Collections.<Element>emptyList(), errno, reason);
        }

        boolean isPassed() {
            return passed;
        }

        List<Element> getContent() {
            return content;
        }

        int getErrno() {
            return errno;
        }

        String getReason() {
            return reason;
        }
    }

    /** The tunnelled vFiler/Vserver: its element in the data file (if any) and its name. */
    private static final class Scope {
        final Element context;
        final String owner;

        Scope(final Element context, final String owner) {
            this.context = context;
            this.owner = owner;
        }
    }

    /** An {@code <api>} section; {@code owned} when a tunnelled call reads it from the root. */
    private static final class Section {
        final Element element;
        final boolean owned;

        Section(final Element element, final boolean owned) {
            this.element = element;
            this.owned = owned;
        }
    }

    /** A running {@code *-iter-start} listing. */
    private static final class Iteration {
        final Element list;
        final List<Element> items;
        int position;

        Iteration(final Element list, final List<Element> items) {
            this.list = list;
            this.items = items;
        }
    }

    /** A failed call. */
    private static final class Failure extends Exception {
        private static final long serialVersionUID = 1L;
        final int errno;

        Failure(final int errno, final String reason) {
            super(reason);
            this.errno = errno;
        }
    }
}
