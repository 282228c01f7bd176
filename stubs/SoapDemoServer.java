// Stand-in for the demo hosts demo-host.example and soapdemo.example, which can't be had here.
// Run from the project folder as: java stubs/SoapDemoServer.java PORT (0 takes a free port; it
// prints the port it got). It listens on 127.0.0.1, is reached as the app's HTTP proxy and
// dispatches on host and path: pages come from this folder, people from personer.txt.
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.InetSocketAddress;
import java.nio.file.*;
import java.util.*;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;

public class SoapDemoServer {
    static final String NS = "http://tempuri.org/";

    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", SoapDemoServer::handle);
        server.start();
        System.out.println(server.getAddress().getPort());
    }

    static void handle(HttpExchange exchange) throws IOException {
        try {
            String url = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "") + exchange.getRequestURI().getPath();
            if (url.startsWith("demo-host.example/") && exchange.getRequestMethod().equals("GET")) {
                Path file = Path.of("stubs", url.substring(url.indexOf('/') + 1) + (url.endsWith("/") ? "index.html" : ""));
                if (Files.isRegularFile(file)) reply(exchange, 200, "text/html", Files.readString(file));
                else reply(exchange, 404, "text/plain", "Not found");
                return;
            }
            String action = String.valueOf(exchange.getRequestHeaders().getFirst("SOAPAction")).replace("\"", "");
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Document request = factory.newDocumentBuilder().parse(exchange.getRequestBody());
            String operation = action.substring(action.lastIndexOf('/') + 1), result;
            if (request.getElementsByTagNameNS(NS, operation).getLength() == 0)
                throw new IllegalArgumentException("The body holds no " + operation);
            switch (url + " " + action) {
                case "soapdemo.example/RegneWebService.asmx http://tempuri.org/Subtract":
                    result = "" + (number(request, "a") - number(request, "b"));
                    break;
                case "soapdemo.example/PersonWebService.asmx http://tempuri.org/GetAllePersoner":
                    result = persons(Integer.MIN_VALUE, Integer.MAX_VALUE, false);
                    break;
                case "soapdemo.example/PersonWcfService.svc/soap http://tempuri.org/IPersonWcfService/GetAllePersonerMedPostnr":
                    result = persons(number(request, "fraPostnr"), number(request, "tilPostnr"),
                            Boolean.parseBoolean(param(request, "orderEfternavnFornavn")));
                    break;
                default:
                    throw new IllegalArgumentException("No service " + url + " " + action);
            }
            reply(exchange, 200, "text/xml", envelope("<" + operation + "Response xmlns=\"" + NS + "\"><" + operation + "Result>"
                    + result + "</" + operation + "Result></" + operation + "Response>"));
        } catch (Exception e) {
            reply(exchange, 500, "text/xml", envelope("<soap:Fault><faultcode>soap:Server</faultcode><faultstring>"
                    + String.valueOf(e.getMessage()).replace("&", "&amp;").replace("<", "&lt;") + "</faultstring></soap:Fault>"));
        }
    }

    static String param(Document request, String name) {
        return request.getElementsByTagNameNS(NS, name).item(0).getTextContent().trim();
    }

    static int number(Document request, String name) {
        return Integer.parseInt(param(request, name));
    }

    /** The people of personer.txt (Fornavn;Efternavn;Postnr a line) with Postnr from fra through til. */
    static String persons(int fra, int til, boolean orderEfternavnFornavn) throws IOException {
        List<String[]> persons = new ArrayList<>();
        for (String line : Files.readAllLines(Path.of("stubs/personer.txt"))) {
            String[] person = line.split(";");
            int postnr = Integer.parseInt(person[2]);
            if (postnr >= fra && postnr <= til) persons.add(person);
        }
        if (orderEfternavnFornavn)
            persons.sort(Comparator.comparing((String[] person) -> person[1]).thenComparing(person -> person[0]));
        StringBuilder xml = new StringBuilder();
        for (String[] person : persons)
            xml.append("<Person><Fornavn>" + person[0] + "</Fornavn><Efternavn>" + person[1] + "</Efternavn><Postnr>" + person[2] + "</Postnr></Person>");
        return xml.toString();
    }

    static String envelope(String body) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + body + "</soap:Body></soap:Envelope>";
    }

    static void reply(HttpExchange exchange, int code, String contentType, String text) throws IOException {
        byte[] bytes = text.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", contentType + "; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
