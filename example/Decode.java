import app.crypto.StringDecoder;
import java.nio.file.Files;
import java.nio.file.Path;

// Decodes the ciphertext file named by the first argument and prints the string.
public class Decode {
	public static void main(String[] args) throws Exception {
		System.out.println(new StringDecoder().decode(Files.readAllBytes(Path.of(args[0]))));
	}
}
