// Stand-in for the shop's web API (https://store.example/app/app.asmx) that the app calls through
// ArnoobAPIInterface. The catalogue comes from stubs/store/data.json; users, carts, addresses,
// orders and push tokens live in memory. The online payment gateway is not rebuilt: an online
// order is answered with a local page saying that the order awaits payment.
package store;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

/**
 * Answers the app's API over HTTP on the loopback address. Catalogue replies are built from the
 * data.json tree. Accounts, carts, addresses, orders and push tokens exist only in the lists, maps
 * and counters below, so they last only as long as this object. Each request enters through
 * handle, which serves an image, the payment page, or passes an API call name to call.
 */
public final class StoreServer {
    /** Products per GetProducts page; pageIndex counts from 0 and a page past the end is empty. */
    private static final int PAGE_SIZE = 4;
    /**
     * The part of the path after this prefix names the call, so /app/app.asmx/GetCountries runs
     * GetCountries; any other path gives an empty name, which call rejects.
     */
    private static final String API = "/app/app.asmx/";

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final File dir;
    /**
     * The parsed data.json. After the constructor, replies are new objects (obj) or copies (pub,
     * copy), so the catalogue itself is never modified.
     */
    private final JsonObject data;
    private final String root;
    private final List<User> users = new ArrayList<>();
    /**
     * The lines of every cart, in insertion order; cart(ref) picks one cart's lines out of it.
     */
    private final List<Line> lines = new ArrayList<>();
    private final List<JsonObject> addresses = new ArrayList<>();
    private final List<JsonObject> orders = new ArrayList<>();
    /**
     * Keyed by token text, so registering the same token again updates its entry and keeps its Id.
     */
    private final Map<String, JsonObject> tokens = new LinkedHashMap<>();
    /**
     * Product id to units sold over all orders; product() reports it as UnitSold.
     */
    private final Map<Integer, Integer> sold = new HashMap<>();
    /**
     * nextRef feeds both GetReferenceNo and register, so guest and user references share one
     * sequence. Cart line ids start at 5001, so removeItem cannot mistake a line id for an option
     * id below 5001.
     */
    private int nextUser = 1, nextLine = 5001, nextAddress = 1, nextOrder = 1, nextRef = 1, nextToken = 1;

    /**
     * A guest is stored with an empty password, and member never returns a guest, so guests can
     * reuse an e-mail or phone. ref is the user's own cart reference.
     */
    private static final class User {
        int id;
        boolean guest;
        String name, phone, email, password, countryId, ref, added;
    }

    /** One cart line: a product option and its quantity in the cart keyed by ref. */
    private static final class Line {
        /**
         * option is a product option id (the Id inside a product's Options), not a product id.
         */
        int id, option, qty;
        String ref, added;
    }

    /**
     * data.json is read before the server starts listening, so no request can arrive before data
     * is set.
     */
    private StoreServer(int port, File dir) throws IOException {
        this.dir = dir;
        try (Reader r = new InputStreamReader(new FileInputStream(new File(dir, "data.json")), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(r).getAsJsonObject();
        }
        // A backlog of 0 lets the system choose the default queue length; port 0 makes the system
        // pick a free port.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        http.start();
        // Reads the port actually bound, so root is right even when port 0 was asked for.
        root = "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Starts on 127.0.0.1 (port 0 = a free port) with the data in stubs/store of the working directory. */
    public static StoreServer start(int port) throws IOException {
        // The path is relative, so the process must run from the directory that contains
        // stubs/store.
        return new StoreServer(port, new File("stubs/store"));
    }

    /** The endpoint to use in place of https://store.example/app/app.asmx. */
    public String url() {
        return root + "/app/app.asmx";
    }

    // ---------------------------------------------------------------- transport

    private synchronized void handle(HttpExchange ex) throws IOException {
        // handle is synchronized, so requests run one at a time and no two of them change the
        // lists, maps or counters at once.
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            File image = new File(dir, path.substring(1));
            // The pattern allows only lower-case letters before .png directly under /img, so the
            // file read always stays inside dir/img.
            if (path.matches("/img/[a-z]+\\.png") && image.isFile()) {
                send(ex, 200, "image/png", Files.readAllBytes(image.toPath()));
            } else if (path.equals("/pay")) {
                // A missing or non-numeric order parameter gives 0, which matches no order and
                // ends in the 404 page.
                String page = payPage(num(q.get("order"), 0));
                send(ex, page == null ? 404 : 200, "text/html; charset=utf-8", bytes(page == null ? "No such order" : page));
            } else {
                String name = path.startsWith(API) ? path.substring(API.length()) : "";
                boolean post = "POST".equals(ex.getRequestMethod());
                // MakeOrder is answered only for POST, and every other call only for a method
                // other than POST; the wrong pairing gives a null reply and the 404 below.
                Object reply = post == name.equals("MakeOrder") ? call(name, q, ex.getRequestBody()) : null;
                if (reply == null) send(ex, 404, "text/plain", bytes("Unknown call " + path));
                else send(ex, 200, "application/json; charset=utf-8", bytes(gson.toJson(reply)));
            }
        } catch (RuntimeException e) {
            // Any runtime failure in a call is sent back as a 500 whose body is the exception's
            // text.
            send(ex, 500, "text/plain", bytes(String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // For HttpExchange, a length of -1 means a reply with no body, whereas 0 would mean a
        // chunked body of unknown length.
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                // Pairs without = or with an empty name are dropped, and a repeated name keeps its
                // last value. URLDecoder also turns + into a space.
                if (eq > 0) q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return q;
    }

    /** The reply of one API call (serialized as JSON), or null when the app makes no such call. */
    private Object call(String name, Map<String, String> q, InputStream body) throws IOException {
        // Replies are JSON arrays, strings or numbers, where a negative number is an error code.
        // For the list-style calls, an id of 0 (or one that is missing or not a number) means all
        // entries.
        switch (name) {
            case "GetCountries": return list(all("countries"), 0, this::country);
            case "GetCities": return list(where("cities", "CountryId", num(q.get("countryId"), 0)), 0, this::city);
            case "GetAreas": return list(where("areas", "CityId", num(q.get("cityId"), 0)), 0, this::area);
            case "GetCategories": return list(all("categories"), num(q.get("categoryId"), 0), this::category);
            case "GetAgeGroups": return list(all("ageGroups"), num(q.get("id"), 0), this::pub);
            case "GetPriceCategories": return list(all("priceRanges"), num(q.get("id"), 0), this::pub);
            case "GetPackagings": return list(all("packagings"), num(q.get("id"), 0), this::pub);
            case "GetBalloons": return list(all("balloons"), num(q.get("id"), 0), this::balloon);
            case "GetPaymentMethods": return list(all("paymentMethods"), 0, this::pub);
            case "GetCPages": return list(all("contentPages"), num(q.get("pageId"), 0), this::pub);
            case "GetSliders": return sliders(num(q.get("sliderId"), 0), num(q.get("pageIndex"), 0));
            case "GetProducts": return products(q);
            case "GetRelatedProducts": return related(num(q.get("productId"), 0));
            case "Login": return login(q);
            case "Register": return register(q);
            case "ForgetPassword": return forgetPassword(q.get("email"));
            case "EditUser": return editUser(q);
            case "ChangePassword": return changePassword(q);
            case "Logout": return logout(q);
            case "AddTokenForAndroid": return addToken(q);
            case "GetReferenceNo": return newRef();
            // The id parameter is a cart line id, as in "Id" of each line; 0 returns the whole
            // cart.
            case "GetCartItem": return cartReply(v(q, "referenceNo"), num(q.get("id"), 0));
            case "AddItemToCart": return addItem(v(q, "referenceNo"), num(q.get("productOptionId"), 0), num(q.get("quantity"), 0));
            case "RemoveCartItem": return removeItem(v(q, "referenceNo"), num(q.get("productOptionId"), 0));
            // Address Ids are stored as strings, e.g. "3", but i() reads any primitive through its
            // text, so addId=3 still finds it.
            case "GetAddresses": return list(userAddresses(num(q.get("userId"), 0)), num(q.get("addId"), 0), a -> a);
            case "InsertAddress": return insertAddress(q);
            case "ValidateOrder": return validateOrder(csv(q.get("proIds")), csv(q.get("qtys")), csv(q.get("prices")));
            case "ValidateCoupon": return validateCoupon(q);
            case "GetDeliveryTimeMessage": return deliveryMessage(csv(q.get("proIds")), v(q, "appLang"));
            case "MakeOrder": return makeOrder(q, body);
            case "GetOrders": return list(userOrders(num(q.get("userId"), 0)), num(q.get("orderId"), 0), o -> o);
            default: return null;
        }
    }

    // ---------------------------------------------------------------- catalogue

    private JsonObject country(JsonObject c) {
        // ProductCount is the size of the whole product list, the same for every country.
        JsonObject o = pub(c);
        o.addProperty("Id", s(c, "Id"));
        o.addProperty("ProductCount", all("products").size());
        return o;
    }

    private JsonObject city(JsonObject c) {
        // When no country has that Id, find gives null and s() turns the missing titles into "".
        JsonObject o = pub(c), country = find("countries", i(c, "CountryId"));
        o.addProperty("Id", s(c, "Id"));
        o.addProperty("CountryEN", s(country, "TitleEN"));
        o.addProperty("CountryAR", s(country, "TitleAR"));
        return o;
    }

    private JsonObject area(JsonObject a) {
        // Example with area title A, city C and country K: FullTitleEN becomes "A, C, K". The city
        // part is taken from city(), which has already added the country titles.
        JsonObject o = pub(a), city = city(find("cities", i(a, "CityId")));
        o.addProperty("Id", s(a, "Id"));
        o.addProperty("HasDelivery", true);
        for (String l : new String[] {"EN", "AR"}) {
            o.addProperty("City" + l, s(city, "Title" + l));
            o.addProperty("Country" + l, s(city, "Country" + l));
            o.addProperty("FullTitle" + l, s(a, "Title" + l) + ", " + s(city, "Title" + l) + ", " + s(city, "Country" + l));
        }
        // The country id comes from the city entry, which lets insertAddress store it with the
        // address.
        o.addProperty("CountryId", i(city, "CountryId"));
        return o;
    }

    private JsonObject category(JsonObject c) {
        JsonObject o = pub(c);
        // Counts only the products whose CategoryId equals this category's Id.
        o.addProperty("ProductCount", where("products", "CategoryId", i(c, "Id")).size());
        return o;
    }

    private JsonObject balloon(JsonObject b) {
        JsonObject o = currency(pub(b));
        o.addProperty("Id", s(b, "Id"));
        // Quantity is always the text "0" here; the order form sends the chosen amounts itself.
        o.addProperty("Quantity", "0");
        return o;
    }

    private JsonArray sliders(int id, int page) {
        List<JsonObject> list = all("sliders");
        // all() returns a new list, so removeIf and sort change only this list and not data. An id
        // of 0 keeps every slider.
        list.removeIf(o -> id != 0 && i(o, "Id") != id);
        list.sort(Comparator.comparingInt(o -> i(o, "Ordering")));
        // Paged in fours after sorting by Ordering, e.g. pageIndex 1 of 6 sliders returns the 5th
        // and 6th. pub makes copies, so the country titles added below never reach data.
        JsonArray out = list(page(list, page), 0, this::pub);
        for (JsonElement e : out) {
            JsonObject o = e.getAsJsonObject(), country = find("countries", i(o, "CountryId"));
            o.addProperty("CountryEN", s(country, "TitleEN"));
            o.addProperty("CountryAR", s(country, "TitleAR"));
        }
        return out;
    }

    private JsonArray products(Map<String, String> q) {
        // A filter whose parameter is missing or 0 is not applied.
        int id = num(q.get("productId"), 0), category = num(q.get("categoryId"), 0), gender = num(q.get("genderId"), 0);
        int age = num(q.get("ageGroupId"), 0), priceRange = num(q.get("priceCategoryId"), 0);
        boolean featured = num(q.get("isFeatured"), 0) == 1, ar = "ar".equals(q.get("appLang"));
        // An empty keyword matches every product, because any text contains "".
        String keyword = v(q, "keyword").trim().toLowerCase(Locale.ROOT);
        // When priceCategoryId names no price range, range is null and the price test below
        // rejects every product.
        JsonObject range = find("priceRanges", priceRange);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : all("products")) {
            // The price test uses the discounted price of the first option, e.g. 12.5 at Discount
            // 20 is 10.0.
            double price = pay(p, firstOption(p));
            String text = (s(p, "TitleEN") + "\n" + s(p, "TitleAR") + "\n" + s(p, "DescriptionEN") + "\n" + s(p, "DescriptionAR")).toLowerCase(Locale.ROOT);
            if ((id == 0 || i(p, "Id") == id) && (category == 0 || i(p, "CategoryId") == category)
                    && (gender == 0 || i(p, "Gender") == gender) && (age == 0 || i(p, "AgeGroupId") == age)
                    && (!featured || p.get("Featured").getAsBoolean()) && text.contains(keyword)
                    && (priceRange == 0 || range != null && price >= d(range, "MinAmount") && price <= d(range, "MaxAmount"))) {
                found.add(p);
            }
        }
        Comparator<JsonObject> order;
        // sortOption 1 sorts by the AddedOnDate text, 2 by title in the reply language, 3 by the
        // discounted first-option price; any other value leaves the order to the Id tie-break.
        switch (num(q.get("sortOption"), 0)) {
            case 1: order = Comparator.comparing(p -> s(p, "AddedOnDate")); break;
            case 2: order = Comparator.comparing(p -> s(p, ar ? "TitleAR" : "TitleEN").toLowerCase(Locale.ROOT)); break;
            case 3: order = Comparator.comparingDouble(p -> pay(p, firstOption(p))); break;
            default: order = Comparator.comparingInt(p -> 0);
        }
        order = order.thenComparingInt(p -> i(p, "Id"));
        // sortType 2 reverses the whole comparator, Id tie-break included, so equal keys then come
        // in falling Id order.
        found.sort(num(q.get("sortType"), 1) == 2 ? order.reversed() : order);
        // Paging happens after filtering and sorting; a page index past the end gives [].
        return list(page(found, num(q.get("pageIndex"), 0)), 0, this::product);
    }

    private JsonArray related(int productId) {
        // An unknown productId gives [], because the category search runs only for a found
        // product.
        JsonObject p = find("products", productId);
        List<JsonObject> same = new ArrayList<>();
        if (p != null) {
            // where() returns the data's own objects, so the identity test leaves out exactly the
            // product asked about.
            for (JsonObject o : where("products", "CategoryId", i(p, "CategoryId"))) if (o != p) same.add(o);
        }
        // Newest first, comparing AddedOnDate as text.
        same.sort(Comparator.comparing((JsonObject o) -> s(o, "AddedOnDate")).reversed());
        return list(same, 0, this::product);
    }

    /** Price is the first option's price before discount (the detail screen strikes it through). */
    private JsonObject product(JsonObject p) {
        JsonArray options = new JsonArray(), photos = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("Options")) options.add(option(p, e.getAsJsonObject()));
        for (JsonElement e : p.getAsJsonArray("Photos")) {
            // Photo ids are the product Id times 10 plus the 1-based position, e.g. the second
            // photo of product 7 gets 72.
            photos.add(obj("ProductPhotoId", i(p, "Id") * 10 + photos.size() + 1, "Photo", img(e.getAsString())));
        }
        // The reply reads its prices from the first option, so every product needs at least one
        // option.
        JsonObject category = find("categories", i(p, "CategoryId")), first = options.get(0).getAsJsonObject();
        // Example: with a first option priced 12.5 and Discount 20, Price is "12.500" (before
        // discount) and FinalPrice is "10.000" (what is paid). The option objects use the two
        // names the other way round.
        return currency(obj("Id", s(p, "Id"), "TitleEN", s(p, "TitleEN"), "TitleAR", s(p, "TitleAR"),
                "DescriptionEN", s(p, "DescriptionEN"), "DescriptionAR", s(p, "DescriptionAR"),
                "CategoryId", i(p, "CategoryId"), "CategoryEN", s(category, "TitleEN"), "CategoryAR", s(category, "TitleAR"),
                "UnitSold", sold.getOrDefault(i(p, "Id"), 0), "HasPrice", true,
                "Discount", s(p, "Discount"), "Price", s(first, "FinalPrice"), "FinalPrice", s(first, "Price"),
                "IsAvailable", true, "IsFavorite", false, "AddedOnDate", s(p, "AddedOnDate"),
                "Photo", photos.size() > 0 ? s(photos.get(0).getAsJsonObject(), "Photo") : "",
                "ProductPhotos", photos, "ProductOptions", options, "Video", s(p, "Video"),
                "DeliverTimeEN", s(p, "DeliverTimeEN"), "DeliverTimeAR", s(p, "DeliverTimeAR")));
    }

    /** Price is what the customer pays (the app totals it); FinalPrice is the price before discount. */
    private JsonObject option(JsonObject p, JsonObject o) {
        JsonObject unit = find("units", i(o, "UnitId"));
        // Both prices are formatted to three decimals by money().
        return currency(obj("Id", i(o, "Id"), "Price", money(pay(p, o)), "FinalPrice", money(d(o, "Price")),
                "UnitId", i(unit, "Id"), "UnitEN", s(unit, "UnitEN"), "UnitAR", s(unit, "UnitAR"),
                "UnitQuantity", s(o, "UnitQuantity")));
    }

    private static double pay(JsonObject p, JsonObject o) {
        // Applies the product's percent Discount and rounds to three decimals: 12.5 at 20 gives
        // round(12.5 * 80 * 10) / 1000 = 10.0, and 3.333 at 10 gives round(2999.7) / 1000 = 3.0.
        return Math.round(d(o, "Price") * (100 - i(p, "Discount")) * 10) / 1000.0;
    }

    private static JsonObject firstOption(JsonObject p) {
        return p.getAsJsonArray("Options").get(0).getAsJsonObject();
    }

    /**
     * Scans every option of every product and returns the first product holding that option id, or
     * null.
     */
    private JsonObject productOf(int optionId) {
        for (JsonObject p : all("products")) {
            for (JsonElement o : p.getAsJsonArray("Options")) if (i(o.getAsJsonObject(), "Id") == optionId) return p;
        }
        return null;
    }

    private JsonObject optionOf(int optionId) {
        JsonObject p = productOf(optionId);
        if (p != null) {
            for (JsonElement o : p.getAsJsonArray("Options")) if (i(o.getAsJsonObject(), "Id") == optionId) return o.getAsJsonObject();
        }
        return null;
    }

    // ---------------------------------------------------------------- accounts

    private Object login(Map<String, String> q) {
        // -2 means e-mail or password is empty, -3 means no registered user has that e-mail, -4
        // means a wrong password; on success the reply is a one-element array.
        String email = v(q, "email").trim(), password = v(q, "password");
        if (email.isEmpty() || password.isEmpty()) return -2;
        User u = member(email, null);
        if (u == null) return -3;
        if (!u.password.equals(password)) return -4;
        // The guest cart sent as referenceNo is merged into the user's own cart, and the device
        // token is linked to the user.
        merge(v(q, "referenceNo"), u.ref);
        claimToken(v(q, "deviceToken"), u.id);
        return userReply(u);
    }

    private Object register(Map<String, String> q) {
        boolean guest = "true".equalsIgnoreCase(q.get("isGuest"));
        String name = v(q, "name").trim(), phone = v(q, "phone").trim(), email = v(q, "email").trim(), password = v(q, "password");
        // Checks run in this order, so each case gets the first code that applies: empty fields
        // -2, unknown country -1, password under 4 characters -4, e-mail taken -5, phone taken -3.
        // Guests skip the password and uniqueness checks.
        if (name.isEmpty() || phone.isEmpty() || email.isEmpty() || !guest && password.isEmpty()) return -2;
        if (find("countries", num(q.get("countryId"), 0)) == null) return -1;
        if (!guest && password.length() < 4) return -4;
        if (!guest && member(email, null) != null) return -5;
        if (!guest && member(null, phone) != null) return -3;
        User u = new User();
        u.id = nextUser++;
        u.guest = guest;
        u.name = name;
        u.phone = phone;
        u.email = email;
        u.password = guest ? "" : password;
        u.countryId = v(q, "countryId").trim();
        // Each new user, guest or not, gets a fresh cart reference, e.g. R000003.
        u.ref = newRef();
        u.added = now();
        users.add(u);
        merge(v(q, "referenceNo"), u.ref);
        claimToken(v(q, "deviceToken"), u.id);
        return userReply(u);
    }

    private Object forgetPassword(String email) {
        if (email == null || email.trim().isEmpty()) return -2;
        User u = member(email.trim(), null);
        // Replies with the user id as a success value; no mail or password change happens here.
        return u == null ? -3 : u.id;
    }

    private Object editUser(Map<String, String> q) {
        User u = user(num(q.get("userId"), 0));
        String name = v(q, "name").trim(), phone = v(q, "phone").trim(), email = v(q, "email").trim();
        // The unknown-user test comes before the empty-field test, so a bad userId always gives
        // -1.
        if (u == null) return -1;
        if (name.isEmpty() || phone.isEmpty() || email.isEmpty()) return -2;
        User other = member(email, null);
        // The user's own e-mail or phone does not count as taken, so unchanged values pass.
        if (other != null && other != u) return -5;
        other = member(null, phone);
        if (other != null && other != u) return -3;
        u.name = name;
        u.phone = phone;
        u.email = email;
        // An unknown countryId keeps the old country rather than failing.
        if (find("countries", num(q.get("countryId"), 0)) != null) u.countryId = v(q, "countryId").trim();
        if (!v(q, "password").isEmpty()) u.password = v(q, "password");
        return u.id;
    }

    private Object changePassword(Map<String, String> q) {
        User u = user(num(q.get("userId"), 0));
        // Empty passwords give -2 before the user is checked; guests and unknown users give -1.
        if (v(q, "oldPassword").isEmpty() || v(q, "password").isEmpty()) return -2;
        if (u == null || u.guest) return -1;
        if (!u.password.equals(v(q, "oldPassword"))) return -4;
        u.password = v(q, "password");
        return u.id;
    }

    private Object logout(Map<String, String> q) {
        if (v(q, "userId").trim().isEmpty()) return -2;
        User u = user(num(q.get("userId"), 0));
        if (u == null) return -1;
        // Logging out only unlinks the device token (UserId 0); the user entry and its cart stay
        // as they are.
        JsonObject token = tokens.get(v(q, "deviceToken"));
        if (token != null) token.addProperty("UserId", 0);
        return u.id;
    }

    private Object addToken(Map<String, String> q) {
        String token = v(q, "token").trim();
        if (token.isEmpty()) return -2;
        JsonObject t = tokens.get(token);
        // A token seen for the first time gets the next Id; its other fields are overwritten on
        // each call.
        if (t == null) tokens.put(token, t = obj("Id", nextToken++, "Token", token));
        t.addProperty("DeviceId", v(q, "deviceId"));
        // This parameter is read as DeviceType with a capital D, unlike the other lower-case
        // names.
        t.addProperty("DeviceType", num(q.get("DeviceType"), 0));
        t.addProperty("UserId", num(q.get("userId"), 0));
        t.addProperty("CountryId", num(q.get("countryId"), 0));
        return i(t, "Id");
    }

    private void claimToken(String token, int userId) {
        // Tokens never registered through AddTokenForAndroid are ignored.
        if (tokens.containsKey(token)) tokens.get(token).addProperty("UserId", userId);
    }

    /** A registered (not guest) user by e-mail or by phone. */
    private User member(String email, String phone) {
        for (User u : users) {
            // E-mail is compared ignoring case, phone exactly; passing null for one of them
            // searches by the other only.
            if (!u.guest && (email != null && u.email.equalsIgnoreCase(email) || phone != null && u.phone.equals(phone))) return u;
        }
        return null;
    }

    private User user(int id) {
        for (User u : users) if (u.id == id) return u;
        return null;
    }

    private JsonArray userReply(User u) {
        JsonObject country = find("countries", num(u.countryId, 0));
        JsonArray a = new JsonArray();
        // Id is sent as text, e.g. "3", because obj writes a String value as a JSON string.
        a.add(obj("Id", "" + u.id, "Name", u.name, "CountryId", u.countryId, "CountryEN", s(country, "TitleEN"),
                "CountryAR", s(country, "TitleAR"), "Phone", u.phone, "Email", u.email, "IsSubscribed", false,
                "IsMerchant", false, "IsGuest", u.guest, "ReferenceNo", u.ref, "AddedOnDate", u.added));
        return a;
    }

    // ---------------------------------------------------------------- carts

    private String newRef() {
        // Six-digit zero-padded numbers, e.g. the first reference is R000001.
        return String.format(Locale.ROOT, "R%06d", nextRef++);
    }

    private List<Line> cart(String ref) {
        List<Line> cart = new ArrayList<>();
        // Walks lines backwards, so a cart lists its newest line first. The entries are the stored
        // Line objects, so changing them changes the cart.
        for (int k = lines.size() - 1; k >= 0; k--) if (lines.get(k).ref.equals(ref)) cart.add(lines.get(k));
        return cart;
    }

    private Line line(String ref, int option) {
        for (Line l : cart(ref)) if (l.option == option) return l;
        return null;
    }

    private JsonArray cartReply(String ref, int lineId) {
        JsonArray out = new JsonArray();
        for (Line l : cart(ref)) if (lineId == 0 || l.id == lineId) out.add(cartLine(l));
        return out;
    }

    /** Adds a signed quantity; the reply is the changed line first, then the rest, or [] once it is gone. */
    private JsonArray addItem(String ref, int option, int delta) {
        Line l = line(ref, option);
        // Gives [] for an empty reference, an unknown option, a zero change, or a removal from a
        // line that does not exist.
        if (ref.isEmpty() || optionOf(option) == null || delta == 0 || l == null && delta < 0) return new JsonArray();
        if (l == null) {
            l = new Line();
            l.id = nextLine++;
            l.ref = ref;
            l.option = option;
            l.added = now();
            lines.add(l);
        }
        l.qty += delta;
        // Example: a line with qty 2 and delta -2 reaches 0, is removed and the reply is []; with
        // delta -1 it keeps qty 1 and is listed first.
        if (l.qty <= 0) {
            lines.remove(l);
            return new JsonArray();
        }
        JsonArray out = new JsonArray();
        out.add(cartLine(l));
        for (Line other : cart(ref)) if (other != l) out.add(cartLine(other));
        return out;
    }

    /** Removes the line given by option id or by cart line id; the reply is the number removed. */
    private int removeItem(String ref, int id) {
        int before = lines.size();
        // Matches either the option id or the line id within this cart; unknown ids remove nothing
        // and reply 0.
        lines.removeIf(l -> l.ref.equals(ref) && (l.option == id || l.id == id));
        return before - lines.size();
    }

    /** Moves the lines of cart from into cart to, adding up quantities of the same option. */
    private void merge(String from, String to) {
        if (from.isEmpty() || from.equals(to)) return;
        // cart(from) is a separate list, so removing from lines inside the loop does not disturb
        // the iteration. A line of an option the target cart already has adds its quantity to that
        // line.
        for (Line l : cart(from)) {
            Line same = line(to, l.option);
            if (same == null) {
                l.ref = to;
            } else {
                same.qty += l.qty;
                lines.remove(l);
            }
        }
    }

    private JsonObject cartLine(Line l) {
        JsonObject p = productOf(l.option), full = product(p), o = option(p, optionOf(l.option));
        User owner = null;
        // The last user whose cart reference matches is kept; UserId is 0 for a guest cart no user
        // owns.
        for (User u : users) if (u.ref.equals(l.ref)) owner = u;
        JsonArray chosen = new JsonArray();
        chosen.add(o);
        // As in product(), Price here is the price before discount and FinalPrice is the price
        // paid.
        JsonObject line = currency(obj("Id", l.id, "ReferenceNo", l.ref, "UserId", owner == null ? 0 : owner.id,
                "ProductId", i(p, "Id"), "ProductOptionId", l.option, "Quantity", l.qty,
                "IsSingleOption", p.getAsJsonArray("Options").size() == 1, "Price", s(o, "FinalPrice"),
                "FinalPrice", s(o, "Price"), "ProductOptions", chosen, "AddedOnDate", l.added));
        // These product fields are copied from the full product reply so a cart line shows the
        // same title, photo and discount.
        for (String k : new String[] {"TitleEN", "TitleAR", "HasPrice", "Discount", "Photo", "ProductPhotos"}) line.add(k, full.get(k));
        return line;
    }

    // ---------------------------------------------------------------- addresses

    private List<JsonObject> userAddresses(int userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : addresses) if (i(a, "CustomerId") == userId) list.add(a);
        return list;
    }

    private Object insertAddress(Map<String, String> q) {
        User u = user(num(q.get("userId"), 0));
        JsonObject area = find("areas", num(q.get("areaId"), 0));
        if (u == null || area == null) return -1;
        if (v(q, "block").trim().isEmpty() || v(q, "street").trim().isEmpty() || v(q, "building").trim().isEmpty()) return -2;
        // A user's first address always becomes the default; a new default clears IsDefault on the
        // user's other addresses.
        boolean isDefault = "true".equalsIgnoreCase(q.get("isDefault")) || userAddresses(u.id).isEmpty();
        if (isDefault) for (JsonObject a : userAddresses(u.id)) a.addProperty("IsDefault", false);
        // The area() reply supplies the city and country ids and titles stored with the address.
        JsonObject place = area(area);
        int id = nextAddress++;
        addresses.add(obj("Id", "" + id, "CustomerId", u.id, "FirstName", u.name, "LastName", "",
                "CountryId", i(place, "CountryId"), "CountryEN", s(place, "CountryEN"), "CountryAR", s(place, "CountryAR"),
                "CityId", i(place, "CityId"), "CityEN", s(place, "CityEN"), "CityAR", s(place, "CityAR"),
                "AreaId", i(place, "Id"), "AreaEN", s(place, "TitleEN"), "AreaAR", s(place, "TitleAR"),
                "Block", v(q, "block"), "Street", v(q, "street"), "PObox", v(q, "pobox"), "Building", v(q, "building"),
                "Floor", v(q, "floor"), "Apartment", v(q, "apartment"), "AddressDetails", v(q, "addressDetails"),
                "IsDefault", isDefault, "DeliveryCost", s(area, "DeliveryCost")));
        return id;
    }

    private String fullAddress(JsonObject a, String lang) {
        // Starts as area, city and country in that language, then appends each labelled field that
        // is not empty, in the key order of addressLabels for that language. Example: a label text
        // L for Block and Block 4 add ", L 4".
        StringBuilder b = new StringBuilder(s(a, "Area" + lang) + ", " + s(a, "City" + lang) + ", " + s(a, "Country" + lang));
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("addressLabels").getAsJsonObject(lang).entrySet()) {
            if (!s(a, e.getKey()).isEmpty()) b.append(", ").append(e.getValue().getAsString()).append(' ').append(s(a, e.getKey()));
        }
        return s(a, "AddressDetails").isEmpty() ? b.toString() : b + ", " + s(a, "AddressDetails");
    }

    // ---------------------------------------------------------------- checkout

    /** proIds are cart line ids: each line must exist with the quantity and price sent. */
    private int validateOrder(String[] ids, String[] qtys, String[] prices) {
        // The three lists must be non-empty and of equal length, else -2.
        if (ids.length == 0 || qtys.length != ids.length || prices.length != ids.length) return -2;
        for (int k = 0; k < ids.length; k++) {
            Line l = null;
            // Line ids are searched over all carts, and the last match is kept.
            for (Line x : lines) if (x.id == num(ids[k], 0)) l = x;
            if (l == null) return -3;
            if (num(qtys[k], 0) != l.qty) return -5;
            // The sent price must equal the discounted unit price within 0.0005, e.g. 10.0 for an
            // option of 12.5 at 20 percent.
            if (Math.abs(dbl(prices[k]) - pay(productOf(l.option), optionOf(l.option))) > 0.0005) return -4;
        }
        return 1;
    }

    private Object validateCoupon(Map<String, String> q) {
        // A missing or non-numeric userId gives -1, so 0 is still accepted.
        int userId = num(q.get("userId"), -1);
        String code = v(q, "couponNo").trim();
        if (userId < 0) return -1;
        if (code.isEmpty()) return -2;
        // Only the one currency in data is accepted; any other currencyId gives -3.
        if (num(q.get("currencyId"), 0) != i(data.getAsJsonObject("currency"), "Id")) return -3;
        int check = couponCheck(userId, code);
        if (check < 0) return check;
        // On success the reply is the coupon's Amount as text.
        return s(coupon(code), "Amount");
    }

    private int couponCheck(int userId, String code) {
        JsonObject c = coupon(code);
        // Dates are compared as yyyy-MM-dd text, which orders like the dates; a coupon valid until
        // today still passes, since equal text compares as 0. An unknown code also gives -4.
        if (c == null || s(c, "ValidUntil").compareTo(new SimpleDateFormat("yyyy-MM-dd").format(new Date())) < 0) return -4;
        // Each user can use a code in one order only; an earlier order with that CouponNo gives
        // -5.
        for (JsonObject o : userOrders(userId)) if (s(o, "CouponNo").equalsIgnoreCase(code)) return -5;
        return 0;
    }

    private JsonObject coupon(String code) {
        for (JsonObject c : all("coupons")) if (s(c, "Code").equalsIgnoreCase(code)) return c;
        return null;
    }

    /** proIds are option ids; the message lists the products that have a delivery time text. */
    private String deliveryMessage(String[] optionIds, String lang) {
        String l = "ar".equals(lang) ? "AR" : "EN";
        // The set drops repeated entries, e.g. two options of one product, and keeps the
        // first-seen order.
        Set<String> items = new LinkedHashSet<>();
        for (String id : optionIds) {
            JsonObject p = productOf(num(id, 0));
            if (p != null && !s(p, "DeliverTime" + l).isEmpty()) items.add(s(p, "Title" + l) + " (" + s(p, "DeliverTime" + l) + ")");
        }
        // The item list is put into the message template for that language from data; no product
        // with a delivery text gives "".
        return items.isEmpty() ? "" : String.format(s(data.getAsJsonObject("deliveryMessage"), l), String.join(", ", items));
    }

    /**
     * Places an order from the user's cart: body from createOrder (JSON) or the query-string
     * MakeOrder variant. Replies with the order id, the payment page address for an online
     * method, or a negative code.
     */
    private Object makeOrder(Map<String, String> q, InputStream in) {
        JsonObject b = new JsonObject();
        try {
            // The query-string form is chosen when userId is in the query. Its values stay text,
            // and balloons and giftCards are parsed from JSON text; otherwise the request body
            // must be a JSON object.
            if (q.containsKey("userId")) {
                for (Map.Entry<String, String> e : q.entrySet()) b.addProperty(e.getKey(), e.getValue());
                for (String k : new String[] {"balloons", "giftCards"}) b.add(k, new JsonParser().parse(v(q, k)));
            } else {
                JsonElement e = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8));
                if (e.isJsonObject()) b = e.getAsJsonObject();
            }
        } catch (JsonParseException e) {
            return -2;
        }
        // i() reads numbers and numeric strings alike, so both body forms give the same ids.
        User u = user(i(b, "userId"));
        JsonObject address = null, method = find("paymentMethods", i(b, "paymentMethodId"));
        for (JsonObject a : userAddresses(u == null ? -1 : u.id)) if (i(a, "Id") == i(b, "addId")) address = a;
        // Missing or non-positive ids give -2 before the unknown-entry test gives -1; currency is
        // checked only when currencyId is sent.
        if (i(b, "userId") <= 0 || i(b, "addId") <= 0 || i(b, "paymentMethodId") <= 0) return -2;
        if (u == null || address == null || method == null) return -1;
        if (b.has("currencyId") && i(b, "currencyId") != i(data.getAsJsonObject("currency"), "Id")) return -3;
        List<Line> cart = cart(u.ref);
        // An empty cart is rejected with -2, so an order always has at least one detail line.
        if (cart.isEmpty()) return -2;
        String code = s(b, "couponNo").trim();
        int check = code.isEmpty() ? 0 : couponCheck(u.id, code);
        if (check < 0) return check;
        // The code is stored as written in data, which matters since later coupon checks compare
        // ignoring case.
        if (!code.isEmpty()) code = s(coupon(code), "Code");

        Map<Integer, JsonObject> packs = new HashMap<>();
        String[] ids = csv(s(b, "proIds")), packIds = csv(s(b, "packagingIds"));
        // proIds and packagingIds are paired by position, and the key is compared with each line's
        // option id; extra entries on either side and unknown packagings are ignored.
        for (int k = 0; k < ids.length && k < packIds.length; k++) {
            JsonObject pack = find("packagings", num(packIds[k], 0));
            if (pack != null) packs.put(num(ids[k], 0), pack);
        }
        JsonArray balloons = new JsonArray(), gifts = new JsonArray(), details = new JsonArray();
        double balloonCost = 0, items = 0, packCost = 0;
        for (JsonElement e : array(b, "balloons")) {
            JsonObject x = e.getAsJsonObject(), balloon = find("balloons", i(x, "Id"));
            // Entries with Id -1 or no positive quantity are skipped before the lookup, so only a
            // used unknown balloon aborts with -1. That happens before nextOrder moves, so no
            // order number is spent.
            if (i(x, "Id") == -1 || i(x, "Quantity") <= 0) continue;
            if (balloon == null) return -1;
            balloonCost += d(balloon, "Price") * i(x, "Quantity");
            balloons.add(obj("Id", i(x, "Id"), "Photo", img(s(balloon, "Photo")), "Price", s(balloon, "Price"), "Quantity", i(x, "Quantity")));
        }
        for (Line l : cart) {
            JsonObject p = productOf(l.option), o = option(p, optionOf(l.option));
            // A line with no packaging chosen gets the first packaging in data. Its price is added
            // once per line, e.g. 3 units with a 0.5 packaging add 0.500.
            JsonObject pack = packs.containsKey(l.option) ? packs.get(l.option) : all("packagings").get(0);
            double price = dbl(s(o, "Price"));
            items += price * l.qty;
            packCost += d(pack, "Price");
            details.add(obj("Id", l.id, "ProductOptionId", l.option, "ProductId", i(p, "Id"), "ProductEN", s(p, "TitleEN"),
                    "ProductAR", s(p, "TitleAR"), "Quantity", l.qty, "Price", s(o, "Price"), "PackagingId", i(pack, "Id"),
                    "PackagingCost", s(pack, "Price"), "TotalPrice", money(price * l.qty + d(pack, "Price")),
                    "UnitId", i(o, "UnitId"), "UnitEN", s(o, "UnitEN"), "UnitAR", s(o, "UnitAR"),
                    "UnitQuantity", s(o, "UnitQuantity"), "Photo", s(product(p), "Photo"),
                    "IsSingleOption", p.getAsJsonArray("Options").size() == 1));
            // A gift card goes with the line whose option id equals its proId and is kept only
            // when title plus message is not blank.
            for (JsonElement g : array(b, "giftCards")) {
                JsonObject card = g.getAsJsonObject();
                if (i(card, "proId") == l.option && !(s(card, "ToTitle") + s(card, "Message")).trim().isEmpty()) gifts.add(card);
            }
        }
        // Each kept card costs giftCardPrice from data; delivery is the DeliveryCost stored with
        // the address.
        double giftCost = gifts.size() * d(data, "giftCardPrice"), delivery = d(address, "DeliveryCost");
        double total = items + packCost + balloonCost + giftCost + delivery;
        // The discount is capped at the total, e.g. total 13.0 with a 20 coupon gives discount
        // 13.0 and TotalPrice "0.000".
        double discount = code.isEmpty() ? 0 : Math.min(d(coupon(code), "Amount"), total);
        boolean online = method.get("Online").getAsBoolean();
        int id = nextOrder++;
        // The order keeps its own copy of the address with the user's id and name added.
        JsonObject orderAddress = copy(address);
        orderAddress.addProperty("Id", i(address, "Id"));
        orderAddress.addProperty("UserId", u.id);
        orderAddress.addProperty("Name", u.name);
        // OrderNo adds 10000 to the id, e.g. order 1 is BR10001.
        JsonObject order = currency(obj("Id", id, "OrderNo", "BR" + (10000 + id), "UserId", u.id, "Name", u.name,
                "AddressId", i(address, "Id"), "FullAddressEN", fullAddress(address, "EN"), "FullAddressAR", fullAddress(address, "AR"),
                "PaymentMethodId", i(method, "Id"), "PaymentMethodEN", s(method, "TitleEN"), "PaymentMethodAR", s(method, "TitleAR"),
                "CouponNo", code, "SubTotal", money(items), "PackagingCost", money(packCost), "BalloonCost", money(balloonCost),
                "GiftCardCost", money(giftCost), "DeliveryCost", money(delivery), "Discount", money(discount),
                "TotalPrice", money(total - discount), "OrderDetails", details, "Balloons", balloons, "GiftCards", gifts,
                "OrderAddress", orderAddress, "AddedOnDate", now()));
        for (String k : new String[] {"Block", "Street", "PObox", "Building", "Floor", "Apartment", "AddressDetails"}) order.add(k, address.get(k));
        // The fields under online or cash in orderStates are copied into the order; payPage reads
        // PaymentStatusEN and PaymentStatusAR, which only these entries can supply.
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("orderStates").getAsJsonObject(online ? "online" : "cash").entrySet()) {
            order.add(e.getKey(), e.getValue());
        }
        orders.add(order);
        // Only after the order is stored are the units counted as sold and the ordered lines taken
        // out of the cart.
        for (Line l : cart) sold.merge(i(productOf(l.option), "Id"), l.qty, Integer::sum);
        lines.removeAll(cart);
        // An online method answers with the payment page address, e.g. root/pay?order=4, and any
        // other method with the order id.
        return online ? root + "/pay?order=" + id : (Object) id;
    }

    private List<JsonObject> userOrders(int userId) {
        List<JsonObject> list = new ArrayList<>();
        // Inserting at the front lists a user's orders newest first.
        for (JsonObject o : orders) if (i(o, "UserId") == userId) list.add(0, o);
        return list;
    }

    /** The stand-in for the payment gateway: it only says that the order awaits payment. */
    private String payPage(int orderId) {
        for (JsonObject o : orders) {
            if (i(o, "Id") == orderId) {
                return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Order " + s(o, "OrderNo") + "</title></head><body>"
                        + "<h1>Order " + s(o, "OrderNo") + "</h1><p>" + s(o, "PaymentStatusEN") + ": " + s(o, "TotalPrice") + " "
                        + s(o, "SymbolEN") + "</p><p dir=\"rtl\">" + s(o, "PaymentStatusAR") + ": " + s(o, "TotalPrice") + " "
                        + s(o, "SymbolAR") + "</p></body></html>";
            }
        }
        // null makes handle answer 404 with "No such order".
        return null;
    }

    // ---------------------------------------------------------------- helpers

    private List<JsonObject> all(String key) {
        List<JsonObject> list = new ArrayList<>();
        // The list is new but its elements are the data's own objects, so callers copy them before
        // changing anything.
        for (JsonElement e : data.getAsJsonArray(key)) list.add(e.getAsJsonObject());
        return list;
    }

    private List<JsonObject> where(String key, String field, int value) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : all(key)) if (i(o, field) == value) list.add(o);
        return list;
    }

    private JsonObject find(String key, int id) {
        // The first entry whose Id equals id, or null. Since a missing Id reads as 0, find with 0
        // can match an entry without one.
        List<JsonObject> list = where(key, "Id", id);
        return list.isEmpty() ? null : list.get(0);
    }

    /** The items (all when id is 0, else the one with that Id) mapped to their reply form. */
    private static JsonArray list(List<JsonObject> items, int id, Function<JsonObject, JsonObject> f) {
        JsonArray out = new JsonArray();
        // id 0 keeps every item; f turns each kept item into its reply form.
        for (JsonObject o : items) if (id == 0 || i(o, "Id") == id) out.add(f.apply(o));
        return out;
    }

    private static <T> List<T> page(List<T> list, int index) {
        // Example with PAGE_SIZE 4 and 6 items: index 1 gives items 5 and 6, index 2 gives []. A
        // negative index also gives [].
        int from = index * PAGE_SIZE;
        return index < 0 || from >= list.size() ? new ArrayList<>() : list.subList(from, Math.min(list.size(), from + PAGE_SIZE));
    }

    /** A copy of a data entry with its photo file names turned into addresses on this server. */
    private JsonObject pub(JsonObject src) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> e : src.entrySet()) {
            // Only primitive values of keys ending in Photo are rewritten; all other values are
            // shared with the source.
            boolean photo = e.getKey().endsWith("Photo") && e.getValue().isJsonPrimitive();
            o.add(e.getKey(), photo ? new JsonPrimitive(img(e.getValue().getAsString())) : e.getValue());
        }
        return o;
    }

    private static JsonObject copy(JsonObject src) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> e : src.entrySet()) o.add(e.getKey(), e.getValue());
        return o;
    }

    private String img(String name) {
        // An empty file name stays empty instead of becoming a bare /img/ address.
        return name.isEmpty() ? "" : root + "/img/" + name;
    }

    private JsonObject currency(JsonObject o) {
        JsonObject c = data.getAsJsonObject("currency");
        // Adds the currency fields to o itself and returns it, so callers pass new objects or
        // copies.
        o.addProperty("CurrencyId", i(c, "Id"));
        for (String k : new String[] {"CurrencyCode", "CurrencyEN", "CurrencyAR", "SymbolEN", "SymbolAR"}) o.add(k, c.get(k));
        return o;
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            Object x = kv[k + 1];
            // Arguments alternate name, value. A JsonElement is added as is, numbers and booleans
            // become JSON numbers and booleans, null becomes JSON null, and anything else becomes
            // its text.
            o.add((String) kv[k], x instanceof JsonElement ? (JsonElement) x : x instanceof Number ? new JsonPrimitive((Number) x)
                    : x instanceof Boolean ? new JsonPrimitive((Boolean) x) : x == null ? JsonNull.INSTANCE : new JsonPrimitive(x.toString()));
        }
        return o;
    }

    private static JsonArray array(JsonObject o, String k) {
        return o.has(k) && o.get(k).isJsonArray() ? o.getAsJsonArray(k) : new JsonArray();
    }

    private static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        // A missing key, a null object, JSON null, an array or an object all read as "".
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    private static int i(JsonObject o, String k) {
        // Anything that is not an integer text reads as 0, e.g. "2.5" or "".
        return num(s(o, k), 0);
    }

    private static double d(JsonObject o, String k) {
        return dbl(s(o, k));
    }

    private static double dbl(String v) {
        try {
            // Text that is not a number gives NaN, and any comparison with NaN is false.
            return Double.parseDouble(v.trim());
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    private static int num(String v, int otherwise) {
        try {
            // A null v throws NullPointerException at trim, which is caught here, so num(null, x)
            // returns x.
            return Integer.parseInt(v.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static String v(Map<String, String> q, String k) {
        // A missing parameter reads as "", so callers can trim and test it without a null check.
        return q.containsKey(k) ? q.get(k) : "";
    }

    private static String[] csv(String v) {
        // Splits on commas and the spaces around them, e.g. " 1 , 2 " gives {"1", "2"}; null or
        // blank gives an empty array.
        return v == null || v.trim().isEmpty() ? new String[0] : v.trim().split("\\s*,\\s*");
    }

    private static String money(double v) {
        // Always three decimals with a dot, e.g. 10 gives "10.000", whatever the default locale.
        return String.format(Locale.ROOT, "%.3f", v);
    }

    private static String now() {
        // Uses the default time zone, in the same text form as the stored AddedOnDate values.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
