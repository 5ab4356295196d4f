/*
 * Tests the skill tools. quarkus_skills lists or fetches a project's skill texts,
 * quarkus_updateSkill appends to or overrides one, quarkus_saveSkill writes one into the project,
 * and quarkus_installSkills copies skills from a GitHub repository into the global skills folder
 * under the home. A Python server under stubs/github serves a repository laid out on disk, and
 * agent-mcp.skills.github-url points the server at it. Extension skills come from the deployment
 * jars that the dev-mode build downloads, so the fixture is started first and the test shares the
 * real local Maven repository. Each step relies on the state left by the ones before it, and error
 * cases come last.
 */
package io.quarkus.agent.mcp;

import static io.quarkus.agent.mcp.ManagedAppsIT.assertError;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SkillsIT {

    @TempDir
    Path home;

    @TempDir
    Path work;

    /** Lays out a repository quarkusio/skills, branch main, for the GitHub stand-in. */
    static Path repository(Path root) throws Exception {
        Path skills = root.resolve("quarkusio/skills/main/skills");
        for (String name : new String[] { "quarkus-update", "migrate-spring-to-quarkus", "quarkus-rest" }) {
            Files.createDirectories(skills.resolve(name));
            Files.writeString(skills.resolve(name).resolve("SKILL.md"),
                    "---\nname: " + name + "\ndescription: \"Community skill " + name + "\"\n---\n\nSteps of " + name + "\n");
        }
        // An extra file beside SKILL.md shows whether an install copies the whole folder.
        Files.writeString(skills.resolve("quarkus-update/checklist.md"), "1. check\n");
        return root;
    }

    @Test
    void composesCustomizesSavesAndInstallsSkills() throws Exception {
        String dir = ManagedAppsIT.fixture(work).toString();
        // python3 must be on PATH. The server's first stdout line is read below as its port, and
        // its stderr is discarded.
        Process github = new ProcessBuilder("python3", "stubs/github/server.py", repository(work.resolve("github")).toString())
                .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        Map<String, String> properties = Map.of("maven.repo.local",
                Path.of(System.getProperty("user.home"), ".m2", "repository").toString(),
                "agent-mcp.skills.github-url",
                "http://localhost:" + new BufferedReader(new InputStreamReader(github.getInputStream())).readLine());
        try (McpClient client = new McpClient(home, properties, Map.of())) {
            // the dev-mode build fetches the extensions' deployment jars, which carry the skill texts
            assertFalse(client.call("quarkus_start", "projectDir", dir).isError());

            String index = client.call("quarkus_skills", "projectDir", dir).text();
            // With no query, the index lists one line per skill in the form "- name [source]:
            // description".
            assertTrue(index.contains("- quarkus-rest [extension]: Build RESTful web services"), index);
            assertTrue(index.contains("- quarkus-arc [extension]: "), index);
            String rest = client.call("quarkus_skills", "projectDir", dir, "query", "rest").text();
            // The query "rest" matches only quarkus-rest, which comes back in full, front matter
            // first.
            assertTrue(rest.startsWith("---\nname: \"quarkus-rest\""), rest);
            assertTrue(rest.contains("### REST Endpoints"), rest);
            assertFalse(rest.contains("quarkus-arc"), rest);
            String both = client.call("quarkus_skills", "projectDir", dir, "query", "REST, arc").text();
            // A comma-separated query whose words match regardless of case returns both skills.
            assertTrue(both.contains("name: \"quarkus-rest\"") && both.contains("name: \"quarkus-arc\""), both);
            assertError(client.call("quarkus_skills", "projectDir", dir, "query", "kafka"), "No skill matches");

            assertFalse(client.call("quarkus_updateSkill", "projectDir", dir, "skillName", "quarkus-rest", "content",
                    "Always use records for DTOs.", "categories", "web").isError());
            String enhanced = client.call("quarkus_skills", "projectDir", dir, "query", "quarkus-rest").text();
            assertTrue(enhanced.contains("### REST Endpoints") && enhanced.endsWith("Always use records for DTOs."), enhanced);
            assertFalse(client.call("quarkus_updateSkill", "projectDir", dir, "skillName", "quarkus-arc", "content",
                    "Only constructor injection.", "description", "Our CDI rules", "mode", "override").isError());
            String overridden = client.call("quarkus_skills", "projectDir", dir, "query", "arc").text();
            assertTrue(overridden.contains("Only constructor injection."), overridden);
            assertFalse(overridden.contains("license"), overridden);
            assertTrue(client.call("quarkus_skills", "projectDir", dir).text().contains("Our CDI rules"));

            assertFalse(client.call("quarkus_saveSkill", "projectDir", dir, "skillName", "quarkus-rest").isError());
            Path saved = Path.of(dir, ".agent/skills/quarkus-rest/SKILL.md");
            // Saving writes the current text, including the appended rule, into the project's
            // .agent/skills folder.
            assertEquals(enhanced, Files.readString(saved));
            Files.writeString(saved, "---\nname: quarkus-rest\ndescription: \"Project rules\"\n---\n\nMine\n");
            // Once the saved file has been edited, saving again refuses to overwrite it, and the
            // project copy is the one that quarkus_skills now returns.
            assertError(client.call("quarkus_saveSkill", "projectDir", dir, "skillName", "quarkus-rest"), "not overwritten");
            assertTrue(client.call("quarkus_skills", "projectDir", dir, "query", "quarkus-rest").text().contains("Mine"));

            String listed = client.call("quarkus_installSkills", "projectDir", dir, "list", "true").text();
            // list "true" only lists the repository's skills in sorted order; nothing is installed
            // yet.
            assertTrue(listed.contains("[migrate-spring-to-quarkus, quarkus-rest, quarkus-update]"), listed);
            Path global = home.resolve(".quarkus/skills");
            assertFalse(Files.exists(global.resolve("quarkus-update")));
            assertFalse(client.call("quarkus_installSkills", "projectDir", dir, "skillName", "quarkus-update").isError());
            // Installing one skill copies its whole folder, checklist included, and no other
            // skill.
            assertEquals("1. check\n", Files.readString(global.resolve("quarkus-update/checklist.md")));
            assertFalse(Files.exists(global.resolve("migrate-spring-to-quarkus")));
            String all = client.call("quarkus_installSkills", "projectDir", dir).text();
            // Installing all keeps the customized quarkus-rest text. The installed skills then
            // appear in the index tagged [global].
            assertTrue(all.contains("kept the user's customization of [quarkus-rest]"), all);
            assertTrue(Files.readString(global.resolve("quarkus-rest/SKILL.md")).contains("Always use records"));
            assertTrue(client.call("quarkus_skills", "projectDir", dir).text()
                    .contains("- migrate-spring-to-quarkus [global]: Community skill migrate-spring-to-quarkus"));

            // The remaining calls cover a folder without pom.xml, an unknown skill, an unknown
            // mode, a malformed repo, a missing branch and a skill absent from the repository.
            assertError(client.call("quarkus_skills", "projectDir", work.toString()), "No pom.xml");
            assertError(client.call("quarkus_saveSkill", "projectDir", dir, "skillName", "quarkus-kafka"), "Unknown skill");
            assertError(client.call("quarkus_updateSkill", "projectDir", dir, "skillName", "quarkus-rest", "content", "x",
                    "mode", "replace"), "Unknown mode");
            assertError(client.call("quarkus_installSkills", "projectDir", dir, "repo", "skills"), "owner/name");
            assertError(client.call("quarkus_installSkills", "projectDir", dir, "branch", "dev"), "not found");
            assertError(client.call("quarkus_installSkills", "projectDir", dir, "skillName", "nope"), "No skill 'nope'");
        } finally {
            // The Python server is stopped even when an assertion fails.
            github.destroy();
        }
    }
}
