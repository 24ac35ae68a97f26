/* Stand-in for the packer's marker class (outside code that can't be had): empty. */
package a.does.not;

public class Exists0 {
}
