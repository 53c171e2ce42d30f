package unnamed

import com.ixsato.matka.MainActivity
import backend.BackendServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start: boots the backend replacement and MainActivity under Robolectric (the stand-in for a phone), then
 * runs the steps of -Dsteps ("tap Hindi; type Mobile=9876543210; back; wait 2000") or of the file -Dsteps.file,
 * printing the texts on screen and writing shots/NN.png after each step. Run only by name: see README.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class Launcher {
    @Test
    fun start() {
        val server = BackendServer.start(Integer.getInteger("backend.port", 0))
        System.setProperty("api.base.url", server.url())
        val steps = System.getProperty("steps.file")?.let { File(it).readLines() }
            ?: System.getProperty("steps", "").split(';')
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val shots = File("shots").apply { mkdirs() }
        Ui.idle(500)
        steps.map(String::trim).filter(String::isNotEmpty).forEachIndexed { i, step ->
            val (verb, arg) = (step.split(' ', limit = 2) + "").let { it[0] to it[1].trim() }
            when (verb) {
                "tap" -> Ui.waitUntil { Ui.has(arg) }.also { Ui.tap(arg) }
                "type" -> (arg + "=").split('=', limit = 3).let { (label, value) -> Ui.waitUntil { Ui.has(label) }; Ui.type(label, value) }
                "back" -> Ui.back()
                "wait" -> Ui.idle(arg.toLongOrNull() ?: 1000)
                else -> error("unknown step: $step")
            }
            Ui.idle(300)
            val shot = File(shots, "%02d.png".format(i + 1))
            Ui.png(shot)
            println("== ${i + 1}. $step -> $shot\n" + Ui.texts().joinToString(" | "))
        }
        server.stop()
    }
}
