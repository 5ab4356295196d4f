/*
 * Fixture endpoint where GET /hello returns one fixed greeting string.
 */
package org.acme;

import jakarta.ws.rs.GET;
import jakarta.ws.rs.Path;

@Path("/hello")
public class GreetingResource {

    @GET
    public String hello() {
        return "Hello from the fixture";
    }
}
