/*
 * Runs extractVideoId over every accepted link form, all with the same ID, and over inputs that
 * must give null.
 */
package maa.returnytdislikebuttton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import maa.returnytdislikebuttton.utils.KtUtils;

import org.junit.Test;

public class KtUtilsTest {

    private final KtUtils utils = new KtUtils();

    @Test
    public void extractVideoIdReadsEveryLinkFormAndNothingElse() {
        String[] links = {
                "https://youtu.be/kxOuG8jMIgI",
                "https://www.youtube.com/watch?v=kxOuG8jMIgI",
                "youtube.com/watch?feature=share&v=kxOuG8jMIgI&t=10",
                "http://m.youtube.com/watch?v=kxOuG8jMIgI&list=PL1",
                "https://youtube.com/shorts/kxOuG8jMIgI?feature=share",
                "www.youtube.com/embed/kxOuG8jMIgI",
                "https://www.youtube.com/live/kxOuG8jMIgI",
        };
        // The link is the failure message, so a broken form names itself.
        for (String link : links) assertEquals(link, "kxOuG8jMIgI", utils.extractVideoId(link));

        // Null, empty, a page without an ID, a 6-character ID, a foreign host, and xv=, which
        // fails because the pattern wants v= right after ? or &.
        String[] noId = {null, "", "https://www.youtube.com/feed/trending", "https://youtu.be/kxOuG8",
                "https://example.com/watch?v=kxOuG8jMIgI", "https://www.youtube.com/watch?xv=kxOuG8jMIgI"};
        for (String link : noId) assertNull(link, utils.extractVideoId(link));
    }
}
