// Stand-in for the hot-fix library's marker class (com.dodola.rocoo.Hack): the code only names it.
package com.dodola.rocoo;

public class Hack {
}
