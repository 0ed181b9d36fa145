// Stand-in for the game's servers and the maker's sign-in/billing services; not the vendor's code.
// The "http" handler that java.protocol.handler.pkgs=stubs.server selects.
package stubs.server.http;

import stubs.server.ExampleHosts;

public class Handler extends ExampleHosts.Handler {
	public Handler() {
		super(80);
	}
}
