package example

import br.com.fendaza.admob.AdApplication
import com.google.firebase.analytics.FirebaseAnalytics
import java.io.File
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/**
 * The start: plays the Dart side's calls from -Dcalls=FILE (default example/calls.txt), one a line:
 * `<channel> <method> [JSON object]`, `view <viewType> <viewId> [JSON object]`, `background`,
 * `foreground`. After each line it prints the reply, the calls the plug-in sent back and the
 * analytics events logged since. Run with `mvn test -Dtest=ExampleHost`.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AdApplication::class)
class ExampleHost {
    @Test
    fun run() {
        ShadowLog.stream = System.out
        val host = Host()
        val events = FirebaseAnalytics.getInstance(host.activity).events
        var sentSeen = 0
        var eventsSeen = events.size
        File(System.getProperty("calls") ?: "example/calls.txt").forEachLine { line ->
            if (line.isBlank() || line.startsWith("#")) return@forEachLine
            println("\n> $line")
            val json = line.indexOf('{').takeIf { it >= 0 }?.let { Host.decode(JSONObject(line.substring(it))) }
            val words = line.substringBefore('{').trim().split(Regex("\\s+"))
            when (words[0]) {
                "background" -> host.background()
                "foreground" -> host.foreground()
                "view" -> host.view(words[1], words[2].toInt(), json)
                else -> println("reply: ${host.call(words[0], words[1], json)}")
            }
            host.idle()
            host.messenger.sent.drop(sentSeen).forEach { (channel, call) -> println("sent on $channel: $call") }
            events.drop(eventsSeen).forEach { (name, params) -> println("analytics: $name $params") }
            sentSeen = host.messenger.sent.size
            eventsSeen = events.size
        }
    }
}
