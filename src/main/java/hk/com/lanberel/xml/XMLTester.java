/*
 * Exercises the Simple XML mappings by hand: it reads response fixtures bundled as application
 * assets into the response model classes and writes default XMLRequestMessage objects back to XML.
 * A single lazily created instance comes from sharedTester, and each check is a public method that
 * a caller runs explicitly. Failures inside the checks are caught and printed rather than
 * rethrown, except for opening assets in test02 and test03, which passes an IOException to the
 * caller. Every check opens assets through ExtendedApplication's context, so that context must
 * already be available.
 */
package hk.com.lanberel.xml;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.xml.model.ccy_enq_response;
import hk.com.lanberel.xml.model.ccy_enq_response_currency;
import hk.com.lanberel.xml.model.client_auth_response;
import hk.com.lanberel.xml.model.portfolio_response;
import hk.com.lanberel.xml.model.portfolio_response_product;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class XMLTester {
    private static final String testXML1 = "";
    /**
     * The xml and json constants hold the same two-child record in two forms: element B with text
     * b and element C with text c match the keys B and C.
     */
    public static final String xml = "<A><B>b</B><C>c</C></A>";
    public static final String json = "{\"B\":\"b\",\"C\":\"c\"}";

    private static XMLTester instance = null;
    private XMLTester () {}
    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static XMLTester sharedTester () {
        if (instance == null) {
            instance = new XMLTester();
        }
        return instance;
    }

    public void test01 () {
    }

    /**
     * Decodes the stream as UTF-8 line by line and appends a newline after each line, so the
     * result ends with a newline even when the source did not, and every line ending becomes a
     * single newline. Returns null when reading fails; the caller keeps ownership of the stream
     * and must close it.
     */
    private String readInputStreamIntoString(InputStream in) {
        String inStreamString = null;
        try {
            final StringBuilder out = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                out.append(line);
                out.append('\n');
            }
            inStreamString = out.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inStreamString;
    }

    /**
     * Loads the asset named testcase_ followed by rawObjectName and .xml, then picks the branch
     * whose class simple name equals rawObjectName; for ccy_enq_response the file is
     * testcase_ccy_enq_response.xml. A name matching none of the three branches only opens and
     * closes the asset. responseClass must be the class the chosen branch casts to, otherwise the
     * cast throws and the error is printed.
     */
    public final void testReponseObjectPositive(String rawObjectName, Class responseClass) {
        InputStream in = null;
        try {
            in = ExtendedApplication.getAppContext().getAssets().open("testcase_" + rawObjectName + ".xml");
            Serializer serializer = new Persister();
            if (rawObjectName.equals(ccy_enq_response.class.getSimpleName())) {
                ccy_enq_response resObj = (ccy_enq_response) serializer.read(responseClass, in);
                String log1 = "XMLTester ccy_enq_response : " + resObj.msgnum;
                for (int i = 0; i < resObj.currency.size(); i ++ ) {
                    ccy_enq_response_currency itemResponseCurrency = resObj.currency.get(i);
                    String log2 = "XMLTester ccy : " + itemResponseCurrency.ccy;
                    String log3 = "XMLTester base_ccy : " + itemResponseCurrency.base_ccy;
                    String log4 = "XMLTester rate : " + itemResponseCurrency.rate;
                    String log5 = "XMLTester bid_rate : " + itemResponseCurrency.bid_rate;
                    String log6 = "XMLTester ask_rate : " + itemResponseCurrency.ask_rate;
                }
            } else if (rawObjectName.equals(client_auth_response.class.getSimpleName())) {
                String log1 = null;
                String log2 = null;
                client_auth_response resObj = (client_auth_response) serializer.read(responseClass, in);
                log1 = "XMLTester client_auth_response : " + resObj.msgnum;
                log2 = "XMLTester  : " + resObj.client_acc_code;
            } else if (rawObjectName.equals(portfolio_response.class.getSimpleName())) {
                String log1 = null;
                String log2 = null;
                String log3 = null;
                String log4 = null;
                String log5 = null;
                String log6 = null;
                portfolio_response resObj = (portfolio_response) serializer.read(responseClass, in);
                // Indexes 0 and 1 require the fixture to hold at least two product_pos entries;
                // with fewer, get throws and the catch below skips the remaining reads.
                portfolio_response_product resProductPos = resObj.product_pos.get(0);
                log1 = "XMLTester portfolio_response : " + resObj.msgnum;
                log2 = "XMLTester portfolio_response : " + resObj.total_avail_cash;
                log3 = "XMLTester portfolio_response : " + resProductPos.product_name;
                log4 = "XMLTester portfolio_response : " + resProductPos.product_code;
                resProductPos = resObj.product_pos.get(1);
                log5 = "XMLTester portfolio_response : " + resProductPos.product_name;
                log6 = "XMLTester portfolio_response : " + resProductPos.product_code;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the asset whether parsing succeeded, failed, or the name
            // matched no branch.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return;
    }

    /**
     * Runs the three positive checks in a fixed order; each one catches its own failures, so one
     * broken fixture does not stop the next.
     */
    public final void testAllReponseObjectPositive() {
        try {
            testReponseObjectPositive(ccy_enq_response.class.getSimpleName(), ccy_enq_response.class);
            testReponseObjectPositive(client_auth_response.class.getSimpleName(), client_auth_response.class);
            testReponseObjectPositive(portfolio_response.class.getSimpleName(), portfolio_response.class);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the fixtures into client_auth_response with one shared Persister, reusing r1 for each
     * result. A failure in any read skips the rest of the block, but all three streams are still
     * closed afterwards.
     */
    public final void test02() throws IOException {
        InputStream in1 = ExtendedApplication.getAppContext().getAssets().open("xml_res_test_01.xml");
        InputStream in2 = ExtendedApplication.getAppContext().getAssets().open("xml_res_test_02.xml");
        InputStream in3 = ExtendedApplication.getAppContext().getAssets().open("xml_res_test_03.xml");

        try {
            Serializer serializer = new Persister();
            client_auth_response r1 = serializer.read(client_auth_response.class, in1);
            String log1 = "XMLTester 1 : " + r1.client_acc_code;

            r1 = serializer.read(client_auth_response.class, in2);
            String log2 = "XMLTester 2 : " + r1.client_acc_code;

            r1 = serializer.read(client_auth_response.class, in3);
            String log3 = "XMLTester 3 : " + r1.client_acc_code;

            serializer.read(client_auth_response.class, in2);
            String log4 = "XMLTester 3 : " + r1.client_acc_code;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        in1.close();
        in2.close();
        in3.close();
    }

    /**
     * First reads two fixtures as text only to exercise readInputStreamIntoString, discarding the
     * results, then writes two XMLRequestMessage objects to UTF-8 XML.
     */
    public final void test03() throws IOException {
        InputStream in1 = ExtendedApplication.getAppContext().getAssets().open("xml_res_test_01.xml");
        readInputStreamIntoString(in1);
        in1.close();

        InputStream in2 = ExtendedApplication.getAppContext().getAssets().open("xml_res_test_02.xml");
        readInputStreamIntoString(in2);
        in2.close();

        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            XMLRequestMessage requestMessage = new XMLRequestMessage();
            Serializer serializer = new Persister();
            serializer.write(requestMessage, baos);
            // This local xml hides the static xml constant for the rest of the block.
            String xml = baos.toString("UTF-8");
            xml = "XMLTester 1 : " + xml;
            baos.close();

            ByteArrayOutputStream baos2 = new ByteArrayOutputStream();
            XMLRequestMessage requestMessage2 = new XMLRequestMessage();
            // Setting password and site to null makes sure neither element is written, since null
            // optional fields are left out.
            requestMessage2.password = null;
            requestMessage2.site = null;
            serializer.write(requestMessage2, baos2);
            xml = baos2.toString("UTF-8");
            xml = "XMLTester 2 : " + xml;
            baos2.close();

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
