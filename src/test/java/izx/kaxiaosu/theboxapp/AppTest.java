/*
 * Waits after each test until the app's HTTP requests and their replies have finished.
 */
package izx.kaxiaosu.theboxapp;

import org.junit.After;

/** What the app's test classes share: replies still on their way land in the test that asked, not in the next one's start. */
public abstract class AppTest {

    @After
    public void replies() {
        AppTestSupport.settle();
    }
}
